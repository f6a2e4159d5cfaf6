/*
 * Builds and posts a local notification whose large icon, title and body are each picked from six
 * resource variants using values returned by k_2.g(). SilentPushTask resolves the texts when it is
 * constructed. When run, it checks shouldShowSilentPush, posts the notification, rewrites the
 * stored variant index, raises the shown and unclicked counters and logs events.
 * shouldShowSilentPush allows a push only when the push preference is on, the hour is from 9 to
 * 21, the screen is locked, the keyboard is enabled and fewer than two pushes have gone unclicked.
 */
package app.engagement;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.facebook.appevents.k_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.entry.EntryActivity;

import java.util.Calendar;

import appcontext.AppContextHolder;
import util.DensityUtils;
import app.keyboard.extras.KeyboardEnabledChecker;
import ime.util.CodePoints;
import util.Prefs;
import utils.ScreenUtils;

public final class SilentPushNotifier {

    public static final class SilentPushTask implements Runnable {

        public Context context;
        public String content, title;
        public int iconRes;

        /**
         * Each switch calls k_2.g() again. Any value outside 1 to 5 falls back to the index-0
         * resources. For example, a value of 2 gives ic_icon as the large icon.
         */
        public SilentPushTask(@NonNull Context context) {
            int imageRes = k_2.g();
            switch (imageRes) {
                case 1:
                    imageRes = R.drawable.silent_push_icon_index_1;
                    break;
                case 2:
                    imageRes = R.drawable.ic_icon;
                    break;
                case 3:
                    imageRes = R.drawable.silent_push_icon_index_3;
                    break;
                case 4:
                    imageRes = R.drawable.silent_push_icon_index_4;
                    break;
                case 5:
                    imageRes = R.drawable.silent_push_icon_index_5;
                    break;
                default:
                    imageRes = R.drawable.silent_push_icon_index_0;
                    break;
            }
            iconRes = imageRes;

            // Despite its name, contentIndex ends up holding a title string resource, and it fills
            // title. Likewise titleIndex below fills content.
            int contentIndex = k_2.g();
            switch (contentIndex) {
                case 1:
                    contentIndex = R.string.silent_push_title_index_1;
                    break;
                case 2:
                    contentIndex = R.string.silent_push_title_index_2;
                    break;
                case 3:
                    contentIndex = R.string.silent_push_title_index_3;
                    break;
                case 4:
                    contentIndex = R.string.silent_push_title_index_4;
                    break;
                case 5:
                    contentIndex = R.string.silent_push_title_index_5;
                    break;
                default:
                    contentIndex = R.string.silent_push_title_index_0;
                    break;
            }

            // Only title variants 0, 2 and 4 are format strings, and variant 4 takes two
            // arguments. Their arguments are built with CodePoints.fromCodePoint.
            if (contentIndex == R.string.silent_push_title_index_0) {
                title = context.getString(contentIndex, CodePoints.fromCodePoint(0x1f388));
            } else if (contentIndex == R.string.silent_push_title_index_2) {
                title = context.getString(contentIndex, CodePoints.fromCodePoint(0x1f60a));
            } else if (contentIndex == R.string.silent_push_title_index_4) {
                title = context.getString(contentIndex, CodePoints.fromCodePoint(0x1f4a6), CodePoints.fromCodePoint(0x1f4a6));
            } else {
                title = context.getString(contentIndex);
            }

            int titleIndex = k_2.g();
            switch (titleIndex) {
                case 1:
                    titleIndex = R.string.silent_push_content_index_1;
                    break;
                case 2:
                    titleIndex = R.string.silent_push_content_index_2;
                    break;
                case 3:
                    titleIndex = R.string.silent_push_content_index_3;
                    break;
                case 4:
                    titleIndex = R.string.silent_push_content_index_4;
                    break;
                case 5:
                    titleIndex = R.string.silent_push_content_index_5;
                    break;
                default:
                    titleIndex = R.string.silent_push_content_index_0;
                    break;
            }
            // Only content variant 0 takes a format argument.
            if (titleIndex == R.string.silent_push_content_index_0) {
                content = context.getString(titleIndex, CodePoints.fromCodePoint(0x2728));
            } else {
                content = context.getString(titleIndex);
            }

            // Only the application context is kept, so a task waiting to run does not hold on to
            // an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            if (content == null) {
                return;
            }
            if (shouldShowSilentPush(context)) {
                // sp_push_count rises by one for each push actually shown. It is sent both as the
                // from_silent_push_count extra and as the events' count.
                int count = Prefs.getInt("sp_push_count", 0) + 1;
                Prefs.putInt("sp_push_count", count);
                String countText = String.valueOf(count);
                // Read before sp_last_res_index is rewritten and k_2.p() is called below.
                String resIndexText = String.valueOf(k_2.g());
                Intent intent = new Intent(context, EntryActivity.class);
                intent.addFlags(268468224);
                intent.putExtra("from_silent_push", true);
                intent.putExtra("from_silent_push_count", countText);
                intent.putExtra("from_silent_push_text", resIndexText);
                // Tapping opens EntryActivity with the extras above, and setAutoCancel removes the
                // notification on tap.
                PendingIntent pendingIntent = DensityUtils.getActivityPendingIntent(context, intent);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                // the channel NotificationBuilder posts on (without one, API 26+ drops the notification)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new android.app.NotificationChannel("NotificationBuilder", "Alerts", NotificationManager.IMPORTANCE_HIGH));
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NotificationBuilder");
                builder.setSmallIcon(R.drawable.ic_notif).setAutoCancel(true).setContentIntent(pendingIntent).setDefaults(2)
                        .setContentText(content).setContentTitle(title)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
                // The notification id is always 0, so a new push replaces any earlier one still
                // showing.
                notificationManager.notify(0, builder.build());
                // advance to the next icon and text set for the following push
                Prefs.putInt("sp_last_res_index", (k_2.g() + 1) % 6);
                // The stored index wraps through 0 to 5. For example, with k_2.g() returning 5 it
                // becomes (5 + 1) % 6 = 0.
                k_2.b_3 = -1;
                k_2.p();
                // Counts pushes shown since the value was last reset. Once it reaches 2,
                // shouldShowSilentPush returns false until something lowers it.
                Prefs.putInt("sp_push_no_click_count", Prefs.getInt("sp_push_no_click_count", 0) + 1);
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("count", countText);
                params.put("text", resIndexText);
                // Both events carry the same count and text params.
                EventLogger.logEvent("push", "notification", "item", params);
                EventLogger.logEvent("push_notification", "show", "page", params);
            }
        }
    }

    /**
     * The checks form a chain, and each later check runs only when the earlier ones passed. The
     * lock state is queried only inside the hour window, and the keyboard state only when the
     * screen is locked. Example: at 21:30, locked, keyboard enabled, one unclicked push gives
     * true. At 22:05 it gives false without querying the screen.
     */
    public static boolean shouldShowSilentPush(@NonNull Context context) {
        // Reads the default shared preferences of the holder's context, not of the passed context.
        // Push counts as on when the key is absent.
        boolean pushOn = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()).getBoolean("pref_push_key", true);
        if (!pushOn) {
            return false;
        }
        // pushes are only shown between 9:00 and 22:00
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour 22 is already outside the window, so 21 is the last hour that allows a push.
        boolean pushExpired = hourOfDay < 9 || hourOfDay >= 22;
        Boolean isScreenLocked = !pushExpired ? ScreenUtils.isScreenLocked(context) : null;
        // A null from a skipped check is treated as false.
        boolean screenLocked = isScreenLocked == null ? false : isScreenLocked;
        Boolean isEnabled = screenLocked ? KeyboardEnabledChecker.isKeyboardEnabled(context) : null;
        boolean keyboardEnabled = isEnabled == null ? false : isEnabled;
        boolean showSilentPush = keyboardEnabled ? Prefs.getInt("sp_push_no_click_count", 0) < 2 : false;
        return showSilentPush;
    }
}
