/*
 * Shows a single-picture push notification. run() asks Glide to load the URL as a bitmap, and only
 * when it arrives puts it into layout_notify_type_2 as the content view. The notification is then
 * posted under the given id and the shown time is recorded. If loading fails nothing is posted.
 */
package push;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import com.bumptech.glide.request.target.SimpleTarget;

public final class ImageNotificationTask implements Runnable {
    public final PushNotifier service;
    public final String url;
    public final PushMessage message;
    public final int id;
    public final Notification notification;

    public ImageNotificationTask(PushNotifier service, String url, PushMessage message, int id,
                          Notification notification) {
        this.service = service;
        this.url = url;
        this.message = message;
        this.id = id;
        this.notification = notification;
    }

    @Override
    public final void run() {

        com.bumptech.glide.RequestBuilder bg =
                Glide.with(service.context).asBitmap().load(url);
        // SimpleTarget is used raw, so the resource arrives as Object; the asBitmap() call above
        // is what makes the cast to Bitmap below hold.
        bg.into(new SimpleTarget() {
            @Override
            public final void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            public final void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition p1 ) {
                Bitmap bitmap = (Bitmap) resource;
                RemoteViews views = new RemoteViews(service.context.getPackageName(),
                        R.layout.layout_notify_type_2);
                views.setImageViewBitmap(R.id.notify_img, bitmap);
                // The Notification passed to the constructor is changed in place before posting.
                notification.contentView = views;
                service.postNotification(message, id, notification);
                PullMsgManager.InstanceHolder.instance.recordShownTime();
            }
        });
    }
}
