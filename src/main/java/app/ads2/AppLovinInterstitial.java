/*
 * Shows a loaded MAX interstitial and passes its display lifecycle on to an AdCallback. Each call
 * to show puts a new listener and a new revenue listener on the wrapped ad before calling showAd,
 * so events go to the callback from the latest show. The ad's unit id is added to the presenter
 * registry when the ad is displayed and removed when it is hidden.
 */
package app.ads2;

import android.app.Activity;

import androidx.camera.core.f0_2;

import ad.max.MaxAdListenerAdapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ad.cache.ActivityAd;

import ad.presenter.AdUnitPresenter;

import adunit.AdUnit;

import ads.listener.AdCallback;

public final class AppLovinInterstitial extends ActivityAd {
    /**
     * This is the same object passed to super. It is kept with its concrete type so that show can
     * call setListener, setRevenueListener and showAd on it.
     */
    public final MaxInterstitialAd interstitialAd;

    public AppLovinInterstitial(MaxInterstitialAd interstitialAd,
                                String oid,
                                AdUnit adUnit) {
        super(interstitialAd, oid, adUnit);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, AdCallback callback) {
        interstitialAd.setListener(new MaxAdListenerAdapter() {
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // The id is added here and removed again in onAdHidden. A display failure never
                // adds the id, so that path has nothing to remove.
                AdUnitPresenter.registry.addId(adUnit.unitId);
                callback.onRewardEarned();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                AdUnitPresenter.registry.removeId(adUnit.unitId);
                callback.onAdClosed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A null error and a null message both become an empty string, so onAdFailedToShow
                // never gets null.
                String result = maxError != null ? maxError.getMessage() : null;
                callback.onAdFailedToShow(result == null ? "" : result);
            }
        });
        interstitialAd.setRevenueListener(new f0_2(this));
        try {
            // If showAd throws, the exception is printed and swallowed, so show itself never
            // throws.
            interstitialAd.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
