package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class NotificationBuilder {
    public int iconRes;
    public Bitmap largeIcon;
    public String title;
    public String text;
    public Uri sound;
    public long vibrateMillis;
    public boolean autoCancel;
    public PendingIntent contentIntent;
    public NotificationCompat.Style style;

    public final Notification build(Context context) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            String channelId = "NotificationBuilder";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, "Alerts", importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, channelId);
        }
        // icon
        builder.setSmallIcon(iconRes > 0 ? iconRes :
                R.drawable.ic_notif);
        // icon large
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // title
        builder.setContentTitle(!TextUtils.isEmpty(title) ? title : context.getString(R.string.app_name));
        // text -> content
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        } else {
            builder.setContentText(context.getString(R.string.app_name) + " is running");
        }

        // sound
        if (sound != null) {
            builder.setSound(sound);
        }
        // vibrate
        if (vibrateMillis > 0) {
            long vibrateTime = vibrateMillis;
            builder.setVibrate(new long[]{
                    2 * vibrateTime, vibrateTime});

        }
        // autoCancel
        builder.setAutoCancel(autoCancel);

        // content Intent
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // style
        if (style != null) {
            builder.setStyle(style);
        }

        // priority
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        return builder.build();
    }
}
