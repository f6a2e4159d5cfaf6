package maxads;

import android.app.Activity;

import ad.max.MaxAdListenerAdapter;
import ads.listener.AdEventListener;
import adunit.AdUnit;
import app.ads.BaseAd;
import app.ads2.AppLovinInterstitial;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/** MAX type 6: an app-open ad; shown like an interstitial once loaded. */
public final class MaxAdType6 extends BaseAd {
    public MaxAdType6(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        super(oid, adUnit, adUnitListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        final MaxAppOpenAd appOpenAd = new MaxAppOpenAd(adUnit.unitId, activity);
        appOpenAd.setListener(new MaxAdListenerAdapter() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyEvent(new AppLovinInterstitial(appOpenAd, oid, adUnit));
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onError(error == null ? "MAX load failed" : error.getMessage());
            }
        });
        appOpenAd.loadAd();
    }
}
