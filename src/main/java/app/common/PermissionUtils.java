package app.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.Logger;

public final class PermissionUtils {
    public static final String TAG = Logger.tag("Permission");

    public static boolean hasDeclaredPermission(@NonNull Context c, String perm) {
        try {
            String[] permissions = c.getPackageManager().getPackageInfo(
                    c.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (permission.equals(perm)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e, true);
        }
        return false;
    }

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger.error(TAG, e, true);
        }
        return false;
    }
}
