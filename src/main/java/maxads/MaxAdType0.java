package maxads;

import android.app.Activity;

import ad.max.MaxAdListenerAdapter;
import ads.listener.AdEventListener;
import adunit.AdUnit;
import app.ads.BaseAd;
import app.ads2.AppLovinInterstitial;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** MAX type 0: an interstitial; once loaded it goes to the cache as an AppLovinInterstitial. */
public final class MaxAdType0 extends BaseAd {
    public MaxAdType0(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        super(oid, adUnit, adUnitListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnit.unitId, activity);
        interstitialAd.setListener(new MaxAdListenerAdapter() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyEvent(new AppLovinInterstitial(interstitialAd, oid, adUnit));
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onError(error == null ? "MAX load failed" : error.getMessage());
            }
        });
        interstitialAd.loadAd();
    }
}
