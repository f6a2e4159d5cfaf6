/*
 * Keeps the install referrer and its parsed parameters in static fields until the advertising ID
 * is known. Then it logs a single keyboard_install event that combines them.
 */
package app.engagement;

import android.content.Context;

import com.bralerix.event.app.EventLogger;

import java.util.Map;

public final class ReferrerTracker {

    /**
     * Shared static state, read and then set to null by AdIdFetcher after a report.
     */
    public static String referrer;
    public static Map<String,String> referrerParams;

    /**
     * params is read straight away, so it must not be null. A missing key just puts a null value
     * into the bundle. utm_content is logged under theme_source_pkg.
     */
    public static void reportInstall(Context context,String referrer, Map<String,String> params,String gaid) {
        EventLogger.EventParams eventParams = new EventLogger.EventParams();
        String tp = params.get("utm_content");
        eventParams.bundle.putString("theme_source_pkg", tp);
        String utm_source = params.get("utm_source");
        eventParams.bundle.putString("utm_source", utm_source);
        String utm_campaign = params.get("utm_campaign");
        eventParams.bundle.putString("utm_campaign", utm_campaign);
        eventParams.bundle.putString("nu_gaid", gaid);
        eventParams.bundle.putString("refer", referrer);
        EventLogger.logEvent("keyboard_install", "event", "show", eventParams);
    }
}
