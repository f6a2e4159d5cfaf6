package revenue;

import android.content.Context;
import android.os.Bundle;

import com.bralerix.plugin.manager.App;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.Currency;
import java.util.Iterator;

/** Sends ad revenue to Facebook app events as "AdImpression" with its value and details. */
public final class FacebookInitializer {
    private FacebookInitializer() {
    }

    public static void logRevenue(AdRevenueEvent event) {
        Context context = App.getContext();
        if (context == null) {
            return;
        }
        Bundle params = new Bundle();
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.putString(key, String.valueOf(event.opt(key)));
        }
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Currency.getInstance(event.currency).getCurrencyCode());
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, event.revenue, params);
    }
}
