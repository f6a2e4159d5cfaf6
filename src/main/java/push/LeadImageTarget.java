/*
 * Glide target for a notification's large icon, paired with SecondImageTarget for the big picture;
 * both share state on the PushNotifier. On success it shows the notification with its bitmap plus
 * any big picture still cached, keeps its own bitmap in a soft reference and marks the icon ready.
 * On failure it only marks it ready, so clearCachedBitmaps always runs with the flag set.
 */
package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.NotificationBuilder;

import java.lang.ref.SoftReference;

import com.bumptech.glide.request.target.SimpleTarget;

public final class LeadImageTarget extends SimpleTarget {
    public final PushNotifier service;
    public final NotificationBuilder factory;

    public LeadImageTarget(PushNotifier service, NotificationBuilder factory) {
        this.service = service;
        this.factory = factory;
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        service.largeIconReady = true;
        PushNotifier.clearCachedBitmaps(service);
    }

    @Override
    public final void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition p1 ) {
        Bitmap bitmap = (Bitmap) resource;
        // The big picture may not have arrived yet, or its soft reference may have been cleared,
        // so null is passed in that case.
        service.showNotification(factory, bitmap,
                service.bigPictureRef != null ? service.bigPictureRef.get() : null);
        service.largeIconRef = new SoftReference<>(bitmap);
        service.largeIconReady = true;
        PushNotifier.clearCachedBitmaps(service);
    }
}
