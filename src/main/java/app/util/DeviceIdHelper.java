/*
 * Builds a device identifier by joining the secure Android ID and the Wi-Fi MAC address and
 * hashing the result with SetupState.hash. If any step throws, it returns an empty string.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import setup.SetupState;

public final class DeviceIdHelper {

    public static String getDeviceId(Context context) {
        try {
            String android_id = "";
            if (context != null && (android_id = Settings.Secure.getString(context.getContentResolver(), "android_id")) == null) {
                android_id = "";
            }
            // A null context gets past the guard above but throws here, so the method returns an
            // empty string. A null connection info adds nothing to the hashed text.
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return SetupState.hash(android_id + (info == null ? "" : info.getMacAddress()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
