/*
 * Glide target for a notification's big picture, the counterpart of LeadImageTarget. On success it
 * shows the notification with its bitmap and any large icon still held in a soft reference, then
 * keeps its own bitmap softly and marks the picture ready. On failure it only marks it ready. When
 * both images load, showNotification runs once for each.
 */
package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.NotificationBuilder;

import java.lang.ref.SoftReference;

import com.bumptech.glide.request.target.SimpleTarget;

public final class SecondImageTarget extends SimpleTarget {

    public final PushNotifier service;
    public final NotificationBuilder factory;

    public SecondImageTarget(PushNotifier service, NotificationBuilder factory) {
        this.service = service;
        this.factory = factory;
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        service.bigPictureReady = true;
        PushNotifier.clearCachedBitmaps(service);
    }

    @Override
    public final void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition p1 ) {
        Bitmap bitmap = (Bitmap) resource;
        // Null is passed when the icon has not loaded yet or its soft reference was cleared.
        service.showNotification(factory, service.largeIconRef != null ?
                service.largeIconRef.get() : null, bitmap);
        service.bigPictureRef = new SoftReference<>(bitmap);
        service.bigPictureReady = true;
        PushNotifier.clearCachedBitmaps(service);
    }
}
