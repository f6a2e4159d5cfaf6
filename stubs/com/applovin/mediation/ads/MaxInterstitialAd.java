// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

/** Loads at once; shown, it reports displayed and then hidden. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = new StandInMaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
                if (listener != null) {
                    listener.onAdLoaded(loaded);
                }
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loaded != null ? loaded : new StandInMaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        loaded = null;
        final MaxAdListener current = listener;
        if (current == null) {
            return;
        }
        current.onAdDisplayed(ad);
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        loaded = null;
        listener = null;
        revenueListener = null;
    }
}
