/*
 * Builds a revenue event from a MaxAd and logs it, packaged as a two-argument Kotlin function
 * shared through INSTANCE. The oid argument is only null-checked and never reaches the event.
 * Every outcome returns Unit, whether the event was logged or the failure message was built.
 */
package ads.nativeview;

import com.applovin.mediation.MaxAd;

import org.json.JSONException;

import app.facebook.event.RevenueMaxFailedMessage;
import app.facebook.event.RevenueMaxMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import revenue.AdRevenueEvent;
import revenue.FacebookInitializer;

public final class MaxAdRevenueTracker extends Lambda implements Function2 {
    public static final MaxAdRevenueTracker INSTANCE = new MaxAdRevenueTracker();

    public MaxAdRevenueTracker() {
        super(2);
    }

    @Override
    public final Object invoke(Object oidValue, Object maxAdValue) {
        String oid = (String) oidValue;
        MaxAd ad = (MaxAd) maxAdValue;
        // These null checks run before the try, so a null argument throws instead of producing a
        // RevenueMaxFailedMessage.
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(ad, "maxAd");
        try {
            // The source name "AppLovin" and currency "USD" are fixed; only the amount comes from
            // ad.getRevenue.
            AdRevenueEvent event = new AdRevenueEvent("AppLovin", "USD", ad.getRevenue());
            String adUnitId = ad.getAdUnitId();
            // Each put has its own catch, so a JSONException on one key prints a stack trace and
            // the remaining keys and the logging still run.
            try {
                event.put("ad_unit_id", adUnitId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String networkName = ad.getNetworkName();
            try {
                event.put("ad_mediation_platform", networkName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String label = ad.getFormat().getLabel();
            try {
                event.put("ad_type", label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FacebookInitializer.logRevenue(event);
            new RevenueMaxMessage(event);
        } catch (Exception e) {
            new RevenueMaxFailedMessage(ad);
        }
        return Unit.INSTANCE;
    }
}
