// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInMaxAd;

/** Loads at once; shown, it reports displayed and then hidden. It never rewards: onUserRewarded is not called. */
public class MaxRewardedAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
                loaded = new StandInMaxAd(adUnitId, MaxAdFormat.REWARDED);
                if (listener != null) {
                    listener.onAdLoaded(loaded);
                }
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loaded != null ? loaded : new StandInMaxAd(adUnitId, MaxAdFormat.REWARDED);
        loaded = null;
        final MaxRewardedAdListener current = listener;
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
