/*
 * Builds a custom-layout push notification from a message that can carry six image URLs: an icon
 * and five pictures. run() downloads each non-empty URL into the app image directory, under a name
 * keyed by the message's pubId. It then fills layout_notify_type_3 with the title and with each
 * image file that turned out valid. That layout becomes the content view of a notification from
 * the given builder, which is posted through the PushNotifier, and the shown time is recorded in
 * PullMsgManager.
 */
package push;

import android.app.Notification;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.common.NotificationBuilder;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.request.RequestManager;

import java.io.File;

import okhttp3.Request;

import app.common.FileUtils;

public final class BuildNotificationTask implements Runnable {
    public final PushNotifier service;
    public final NotificationBuilder notificationFactory;
    public final PushMessage message;

    public BuildNotificationTask(PushNotifier service, PushMessage message, NotificationBuilder factory) {
        this.service = service;
        this.message = message;
        this.notificationFactory = factory;
    }

    @Override
    public final void run() {
        File iconFile = null;
        File img1File = null;
        File img2File = null;
        File img3File = null;
        File img4File = null;
        File img5File = null;
        // The image directory must exist before any download writes into it, since every file
        // below is created inside it.
        FileUtils.ensureDir(FileUtils.getImageDir(service.context));

        //图片全部下载完成才显示
        if (!TextUtils.isEmpty(message.icon)) {
            // File names are the pubId plus a slot suffix, so pubId 42 gives 42_icon and 42_img1
            // to 42_img5, and the same message always maps to the same paths. A slot with an empty
            // URL keeps a null file.
            iconFile = new File(FileUtils.getImageDir(service.context), message.pubId + "_icon");
            RequestManager.getInstance().download(new Request.Builder().url(message.icon).build(), iconFile.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(message.img1)) {
            img1File = new File(FileUtils.getImageDir(service.context), message.pubId + "_img1");
            RequestManager.getInstance().download(new Request.Builder().url(message.img1).build(), img1File.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(message.img2)) {
            img2File = new File(FileUtils.getImageDir(service.context), message.pubId + "_img2");
            RequestManager.getInstance().download(new Request.Builder().url(message.img2).build(), img2File.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(message.img3)) {
            img3File = new File(FileUtils.getImageDir(service.context), message.pubId + "_img3");
            RequestManager.getInstance().download(new Request.Builder().url(message.img3).build(), img3File.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(message.img4)) {
            img4File = new File(FileUtils.getImageDir(service.context), message.pubId + "_img4");
            RequestManager.getInstance().download(new Request.Builder().url(message.img4).build(), img4File.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(message.img5)) {
            img5File = new File(FileUtils.getImageDir(service.context), message.pubId + "_img5");
            RequestManager.getInstance().download(new Request.Builder().url(message.img5).build(), img5File.getAbsolutePath());
        }
        Notification notification = notificationFactory.build(service.context);
        RemoteViews views = new RemoteViews(service.context.getPackageName(), R.layout.layout_notify_type_3);
        views.setTextViewText(R.id.notify_title, message.title);
        // A slot is filled only when its file passes isValidFile, so a failed or skipped download
        // leaves that image view as the layout defines it instead of stopping the notification.
        if (FileUtils.isValidFile(iconFile)) {
            views.setImageViewUri(R.id.notify_icon, Uri.parse(iconFile.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img1File)) {
            views.setImageViewUri(R.id.notify_img1, Uri.parse(img1File.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img2File)) {
            views.setImageViewUri(R.id.notify_img2, Uri.parse(img2File.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img3File)) {
            views.setImageViewUri(R.id.notify_img3, Uri.parse(img3File.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img4File)) {
            views.setImageViewUri(R.id.notify_img4, Uri.parse(img4File.getAbsolutePath()));
        }
        if (FileUtils.isValidFile(img5File)) {
            views.setImageViewUri(R.id.notify_img5, Uri.parse(img5File.getAbsolutePath()));
        }
        // Any content view the builder set is replaced by this layout.
        notification.contentView = views;
        service.postNotification(message, message.pubId, notification);
        // PushCheckCallback reads this timestamp and skips the pull while the last shown time
        // falls on today.
        PullMsgManager.InstanceHolder.instance.recordShownTime();
    }
}
