package util;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import appcontext.AppContextHolder;

/** Density and display helpers, and the small view, bundle and intent helpers the app keeps beside them. */
public final class DensityUtils {

    /** Set once the main-thread message hook of DelayedStartupTask is in place. */
    public static boolean handlerInstalled;

    private DensityUtils() {
    }

    /** The toolbar's language entry shows only while more than one keyboard language is enabled. */
    public static boolean shouldShowEntry() {
        return app.obvobex.SubtypeContainer.isInitialized()
                && app.obvobex.SubtypeContainer.getInstance().enabledSubtypes.size() > 1;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isLandscape() {
        return AppContextHolder.getInstance().getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the keyboard floats in the current orientation (the flag setFloatMode keeps, read from prefs once). */
    public static boolean isFloatKeyboardShown() {
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (isLandscape()) {
            if (settings.landModeFlag == -1) {
                settings.landModeFlag = Prefs.getBoolean("pref_float_keyboard_mode_land") ? 1 : 0;
            }
            return settings.landModeFlag == 1;
        }
        if (settings.portModeFlag == -1) {
            settings.portModeFlag = Prefs.getBoolean("pref_float_keyboard_mode_port") ? 1 : 0;
        }
        return settings.portModeFlag == 1;
    }

    /** Long press on the space bar: the system's list of keyboards to switch to (AOSP's input method picker). */
    public static void openSettings() {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
    }

    /** OpenGL ES 2.0 or later, as the GL views need. */
    public static boolean isDeviceCapable(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showView(View view) {
        show(view);
    }

    /** The extras handed to the keyboard setup page: where it came from, and the theme's name and key. */
    public static Bundle buildBundle(String source, String name, String key) {
        Bundle bundle = new Bundle(3);
        bundle.putString("source", source);
        bundle.putString("name", name);
        bundle.putString("key", key);
        return bundle;
    }

    public static Bundle buildSetupBundle(String source, String name, String key) {
        return buildBundle(source, name, key);
    }

    public static Bundle createBundle(String source, String name, String key) {
        return buildBundle(source, name, key);
    }

    public static Bundle buildThemeBundle(String source, String name, String key) {
        return buildBundle(source, name, key);
    }

    /** An event's extras: what a page was opened with (source, name, key...) and the install source. */
    public static com.bralerix.event.app.EventLogger.EventParams buildEventParams(Bundle extras, Context context) {
        com.bralerix.event.app.EventLogger.EventParams params = analytics.AnalyticsHelper.createParams(context);
        if (extras != null) {
            params.bundle.putAll(extras);
        }
        return params;
    }

    public static Bundle createSetupBundle() {
        return new Bundle();
    }

    public static Bundle newBundle() {
        return new Bundle();
    }

    public static PendingIntent getPendingIntent(Context context, Intent intent, int requestCode) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static PendingIntent getActivityPendingIntent(Context context, Intent intent, int requestCode) {
        return getPendingIntent(context, intent, requestCode);
    }

    public static PendingIntent getActivityPendingIntent(Context context, Intent intent) {
        return getPendingIntent(context, intent, 0);
    }

    public static PendingIntent getDefaultActivityPendingIntent(Context context, Intent intent) {
        return getPendingIntent(context, intent, 0);
    }

    /** A time given as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss"; 0 when it is neither. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
            } catch (ParseException e2) {
                return 0L;
            }
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** How many keyboards (input methods) are enabled on the device: the "n" of the theme apply page's events. */
    public static int getCount(Context context) {
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null ? imm.getEnabledInputMethodList().size() : 0;
    }
}
