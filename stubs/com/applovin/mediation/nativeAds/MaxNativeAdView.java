// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a MAX native ad is drawn in. */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
