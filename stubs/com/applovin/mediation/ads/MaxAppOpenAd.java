// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation.ads;

import android.app.Activity;

/** An app-open ad: loads and shows like the stand-in interstitial. */
public class MaxAppOpenAd extends MaxInterstitialAd {
    public MaxAppOpenAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
