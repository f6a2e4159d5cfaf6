// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

import java.util.HashSet;

/** Loads a native ad into a MaxNativeAdView (or a new one) and reports it loaded. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashSet<MaxAd> loaded = new HashSet<>();
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final MaxNativeAdView view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new StandInMaxAd(adUnitId, MaxAdFormat.NATIVE);
                loaded.add(ad);
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(view != null ? view : new MaxNativeAdView(context), ad);
                }
            }
        });
    }

    public void destroy(MaxAd ad) {
        loaded.remove(ad);
    }

    public void destroy() {
        loaded.clear();
        nativeAdListener = null;
        revenueListener = null;
    }
}
