/*
 * Posts status notifications for downloads of per-locale data. Each instance stands for one
 * locale, while every instance shares static sets of queued, started, succeeded and errored locale
 * names, two notification builders and one notification manager. The constructor queues the
 * locale. onCreated posts an ongoing progress notification under id 20021. onFinished and onError
 * post a per-locale result under id 20022 and move the locale into the succeeded or errored set.
 * When the queue becomes empty, they cancel the progress notification and post a summary.
 * onStopped only removes the locale and resets the sets once nothing is queued.
 */
package app.obvobex;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.download.DownloadTask;
import app.download.LoadInfo;
import appcontext.AppContextHolder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.app.ObvoBexData;
import com.bralerix.ui.LanguageChooserActivity;
import util.DensityUtils;

import java.util.LinkedHashSet;

public final class ObvoBexNotifier extends ObvoBexCallback {

    public String localeName;
    /**
     * Static and recomputed by each constructor. Creating "de" and then "fr" before either
     * finishes leaves two queued names, so it becomes true and stays true until a later
     * constructor sees only one.
     */
    public static boolean multipleDownloads;


    public ObvoBexNotifier(ObvoBexData obvoBexData, String newLocale) {
        super(obvoBexData);
        localeName = newLocale;
        // The set ignores duplicates, so queuing the same locale twice still counts as one entry.
        queuedLocales.add(newLocale);
        multipleDownloads = queuedLocales.size() > 1;

        // Both builders are created by the first constructor and shared by every later instance.
        // Both open LanguageChooserActivity; the progress intent uses request code 1001.
        if (progressBuilder == null) {
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.getInstance().getContext(),
                    LanguageChooserActivity.class);
            PendingIntent pendingIntent = DensityUtils.getActivityPendingIntent(AppContextHolder.getInstance().getContext(),
                    intent, 1001);
            progressBuilder = new NotificationCompat.Builder(AppContextHolder.getInstance().getContext())
                    .setContentTitle(AppContextHolder.getInstance().getContext().getString(
                            R.string.dict_download_notify_title)).setWhen(
                            System.currentTimeMillis()).setContentIntent(
                            pendingIntent).setSmallIcon(R.drawable.ic_notif)
                    .setAutoCancel(true).setLargeIcon(
                            BitmapFactory.decodeResource(
                                    AppContextHolder.getInstance().getContext().getResources(),
                                    R.drawable.ic_icon));
        }

        if (resultBuilder == null) {
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.getInstance().getContext(),
                    LanguageChooserActivity.class);
            PendingIntent pendingIntent = DensityUtils.getDefaultActivityPendingIntent(AppContextHolder.getInstance().getContext(),
                    intent);
            resultBuilder = new NotificationCompat.Builder(AppContextHolder.getInstance().getContext())
                    .setContentTitle(AppContextHolder.getInstance().getContext().getString(
                            R.string.dict_download_notify_title)).setWhen(
                            System.currentTimeMillis()).setSmallIcon(R.drawable.ic_notif).setContentIntent(
                            pendingIntent).setAutoCancel(true).setLargeIcon(
                            BitmapFactory.decodeResource(
                                    AppContextHolder.getInstance().getContext().getResources(),
                                    R.drawable.ic_icon));
        }

    }

    @Override
    public final void onFinished(DownloadTask downloadTask, LoadInfo loadInfo) {
        // The base class handling runs before any notification or set changes here.
        super.onFinished(downloadTask, loadInfo);
        String message = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_complete,
                this.localeName);
        // The single-locale result is posted first. If this was the last queued locale, the
        // summary below replaces it under the same id 20022.
        if (resultBuilder != null) {
            resultBuilder.setContentText(message);
            notificationManager.notify(20022, resultBuilder.build());
        }

        queuedLocales.remove(localeName);
        startedLocales.remove(localeName);
        succeededLocales.add(localeName);
        // Only the last locale to leave the queue produces the summary and the cleanup.
        if (queuedLocales.size() == 0) {
            notificationManager.cancel(20021);
            startedLocales.clear();

            if (resultBuilder != null) {
                // With no errors, the message stays the per-locale completion text unless more
                // than one download was queued, in which case the "all added" text replaces it.
                if (erroredLocales.size() == 0) {
                    if (multipleDownloads) {
                        message = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                } else {
                    String failedLocale;
                    StringBuilder failedLocales = new StringBuilder();
                    StringBuilder completeLocales = new StringBuilder();

                    for (String locale : succeededLocales)
                    {
                        failedLocale = locale;
                        completeLocales.append(failedLocale);
                        completeLocales.append(",");
                    }

                    // succeededLocales holds at least this locale, added above, so there is always
                    // a trailing comma to drop.
                    completeLocales.deleteCharAt(completeLocales.length() - 1);

                    for (String locale : erroredLocales)
                    {
                        failedLocale = locale;
                        failedLocales.append(failedLocale);
                        failedLocales.append(",");
                    }

                    // This branch runs only when erroredLocales is non-empty. For example,
                    // succeeded {de, fr} and errored {it} produce the arguments "it" and "de,fr".
                    failedLocales.deleteCharAt(failedLocales.length() - 1);
                    message = AppContextHolder.getInstance().getContext().getString(
                            R.string.dict_download_all_complete_failed, failedLocales
                                    .toString(), completeLocales.toString());
                }

                resultBuilder.setContentText(message);
                notificationManager.notify(20022, resultBuilder.build());
                // Result sets are cleared only after a summary is posted, so the next batch starts
                // with empty counts.
                succeededLocales.clear();
                erroredLocales.clear();
            }
        }
    }

    @Override
    public final void onError(DownloadTask downloadTask, LoadInfo loadInfo, int errorCode) {
        // As in onFinished, the base handler runs first.
        super.onError(downloadTask, loadInfo, errorCode);
        if (resultBuilder != null) {
            resultBuilder.setContentText(AppContextHolder.getInstance().getContext().getString(
                    R.string.dict_download_notify_failed, this.localeName));
            notificationManager.notify(20022, resultBuilder.build());
        }

        queuedLocales.remove(localeName);
        startedLocales.remove(localeName);
        erroredLocales.add(localeName);
        if (queuedLocales.size() == 0) {
            notificationManager.cancel(20021);
            startedLocales.clear();

            if (resultBuilder != null) {

                StringBuilder failedLocales = new StringBuilder();
                StringBuilder completeLocales = new StringBuilder();
                for (String locale : succeededLocales)
                {
                    completeLocales.append(locale);
                    completeLocales.append(",");
                }

                // No locale may have succeeded here, so "0" is used in place of an empty list.
                if (completeLocales.length() > 0)
                    completeLocales.deleteCharAt(completeLocales.length() - 1);
                else
                    completeLocales.append("0");

                for (String locale : erroredLocales)
                {
                    failedLocales.append(locale);
                    failedLocales.append(",");
                }

                // erroredLocales holds at least this locale, so the trailing comma always exists.
                failedLocales.deleteCharAt(failedLocales.length() - 1);
                String message = AppContextHolder.getInstance().getContext().getString(
                        R.string.dict_download_all_complete_failed, failedLocales.toString(),
                        completeLocales.toString());
                resultBuilder.setContentText(message);
                notificationManager.notify(20022, resultBuilder.build());
                succeededLocales.clear();
                erroredLocales.clear();
            }
        }
    }

    @Override
    public final void onCreated(LoadInfo loadInfo) {
        // Does nothing when the progress builder was never created.
        if (progressBuilder != null) {
            if (queuedLocales.size() == 0) {
                notificationManager.cancel(20021);
                startedLocales.clear();
            } else {
                startedLocales.add(localeName);
                // i is the smaller of the queued and started counts. With 3 queued and 1 started,
                // the pending text receives 1 and 3 - 1 = 2.
                int i = queuedLocales.size() < startedLocales.size() ? queuedLocales
                        .size() : startedLocales.size();
                String message = "";
                // A single queued locale is named directly. With several, only the started and
                // remaining counts are shown.
                if (queuedLocales.size() == 1) {
                    message = AppContextHolder.getInstance().getContext().getString(
                            R.string.dict_download_downloading, this.localeName);
                } else {
                    if (queuedLocales.size() > 1) {
                        message = AppContextHolder.getInstance().getContext().getString(
                                R.string.dict_download_downloading_pending, i, queuedLocales
                                        .size()
                                        - i);
                    }
                }
                progressBuilder.setContentText(message);
                Notification notification = progressBuilder.build();
                // keep the progress notification from being cleared by the user
                notification.flags = Notification.FLAG_NO_CLEAR;

                // Reposting under the same id 20021 updates the one progress notification instead
                // of adding another.
                notificationManager.notify(20021, notification);
            }
        }
    }

    @Override
    public final void onStopped(DownloadTask downloadTask, LoadInfo loadInfo) {
        // A stopped download posts nothing and is counted as neither succeeded nor errored.
        queuedLocales.remove(localeName);
        startedLocales.remove(localeName);
        if (queuedLocales.size() == 0) {
            notificationManager.cancel(20021);
            startedLocales.clear();
            succeededLocales.clear();
            erroredLocales.clear();
        }
    }

    /**
     * Created when the class is initialized, so AppContextHolder must already hold a context
     * before this class is first used.
     */
    public static final NotificationManagerCompat notificationManager = NotificationManagerCompat
            .from(AppContextHolder.getInstance().getContext());

    public static NotificationCompat.Builder progressBuilder;

    public static NotificationCompat.Builder resultBuilder;
    /**
     * Insertion-ordered sets, so the summary lists locales in the order they finished or failed.
     */
    public static LinkedHashSet<String> queuedLocales = new LinkedHashSet();

    public static LinkedHashSet<String> startedLocales = new LinkedHashSet();

    public static LinkedHashSet<String> succeededLocales = new LinkedHashSet();

    public static LinkedHashSet<String> erroredLocales = new LinkedHashSet();
}
