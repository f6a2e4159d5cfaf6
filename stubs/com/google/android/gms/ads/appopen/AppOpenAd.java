// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public AppOpenAd(String adUnitId) {
        super(adUnitId);
    }
}
