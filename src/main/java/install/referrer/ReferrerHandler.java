/*
 * Sends the app's install referrer string as a tracking event only once, guarded by a boolean in
 * the default shared preferences. The listener reads the referrer through referrerClient and
 * passes it in together with the handler's own context.
 */
package install.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.Logger;
import android.preference.PreferenceManager;

import analytics2.EventTracker;

import com.android.installreferrer.api.InstallReferrerClient;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ReferrerHandler {
    public Context context;
    /**
     * Must be set before the listener's setup callback runs, because that callback reads the
     * referrer and ends the connection through this field.
     */
    public InstallReferrerClient referrerClient;

    public ReferrerHandler(@NonNull Context context) {
        this.context = context;
    }

    // Reports the install referrer once; later calls only log that it was already sent.
    public static void reportInstallReferrer(ReferrerHandler referrerHandler, Context context, String str) {
        referrerHandler.getClass();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is written only after the event is logged, so a null referrer or a decode
        // failure leaves it false and a later call can report again.
        if (!preferences.getBoolean("PlayCampaignReceiver", false)) {
            if (str != null) {
                try {
                    // Decoding turns percent escapes and plus signs back into text; for example,
                    // a%3Db+c becomes a=b c.
                    str = URLDecoder.decode(str, "UTF-8");
                    if (TextUtils.isEmpty(str)) {
                        // An empty decoded value is sent as the literal text null.
                        str = "null";
                    }
                    EventTracker.EventParams eventParams = new EventTracker.EventParams();
                    eventParams.put("refer", str);
                    EventTracker.instance.logEvent("theme_install", "event", "event", eventParams);
                    preferences.edit().putBoolean("PlayCampaignReceiver", true).apply();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.logErrorWithTag("PlayCampaignReceiver", "refer was pushed!");
        }
    }
}
