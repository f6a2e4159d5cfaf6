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

    /** Where the app was installed from (the installer's package, e.g. the store), or "" when unknown. */
    public static String getMedia(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
