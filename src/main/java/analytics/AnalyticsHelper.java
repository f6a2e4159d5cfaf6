package analytics;

import android.content.Context;

/** Values sent along with analytics events. */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /** Kotlin's float equality (Intrinsics.areEqual on two floats). */
    public static boolean floatEquals(float first, float second) {
        return first == second;
    }

    /** The extras every page event starts with: where the app was installed from ("media"). */
    public static com.bralerix.event.app.EventLogger.EventParams createParams(Context context) {
        return new com.bralerix.event.app.EventLogger.EventParams().put("media", getMedia(context));
    }

    /** Where the app was installed from (the installer's package, e.g. the store), or "" when unknown. */
    public static String getMedia(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Whether the rate prompt may be shown: some app on the device can open the app's store page. */
    public static boolean isRateAllowed(Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
