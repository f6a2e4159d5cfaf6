// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public InterstitialAd(String adUnitId) {
        super(adUnitId);
    }
}
