package ime.util;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

// Per-device values kept in string arrays of "device,value" entries (e.g. keypress_volumes).
public final class ResourceUtils {

    private ResourceUtils() {
    }

    // The value for this device (matched on Build.HARDWARE, then Build.MODEL), or null when the array has none.
    public static String readArrayValue(Resources resources, int arrayId) {
        String[] entries = resources.getStringArray(arrayId);
        String byModel = null;
        for (String entry : entries) {
            int comma = entry.indexOf(',');
            if (comma < 0) {
                continue;
            }
            String device = entry.substring(0, comma);
            String value = entry.substring(comma + 1);
            if (TextUtils.equals(device, Build.HARDWARE)) {
                return value;
            }
            if (byModel == null && TextUtils.equals(device, Build.MODEL)) {
                byModel = value;
            }
        }
        return byModel;
    }
}
