/*
 * Wraps a Google Mobile Ads interstitial as an ActivityAd that is shown from an Activity. Each
 * show() call installs a new InterstitialCallback bound to the caller's AdCallback and a
 * paid-event listener on the ad, then displays it.
 */
package ads2;

import android.app.Activity;

import androidx.camera.core.impl.u_2;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ad.cache.ActivityAd;

import adunit.AdUnit;

import ads.listener.AdCallback;

public final class InterstitialAdAdapter extends ActivityAd {

    public final InterstitialAd interstitialAd;

    public InterstitialAdAdapter(InterstitialAd interstitialAd, String oid, AdUnit adUnit) {
        super(interstitialAd, oid, adUnit);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void show(Activity activity, AdCallback adCallback) {
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(adCallback));
        interstitialAd.setOnPaidEventListener(new u_2(this, 5));
        interstitialAd.show(activity);
    }
}
