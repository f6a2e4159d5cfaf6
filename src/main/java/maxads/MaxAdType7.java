package maxads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ad.cache.ViewAd;
import ad.max.MaxAdListenerAdapter;
import ads.listener.AdEventListener;
import adunit.AdUnit;
import app.ads.BaseAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import hooks.MaxHooks;
import kotlin.jvm.functions.Function2;

/** MAX type 7: a banner; once loaded it goes to the cache as a view ad. */
public final class MaxAdType7 extends BaseAd {
    public MaxAdType7(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        super(oid, adUnit, adUnitListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        final MaxAdView adView = new MaxAdView(adUnit.unitId, activity);
        adView.setListener(new MaxAdListenerAdapter() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyEvent(new BannerAd(adView, oid, adUnit));
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onError(error == null ? "MAX load failed" : error.getMessage());
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Function2 hook = MaxHooks.hook;
                if (hook != null) {
                    hook.invoke(oid, ad);
                }
            }
        });
        adView.loadAd();
    }

    /** A loaded banner in the cache: shown by putting its view into the container. */
    public static final class BannerAd extends ViewAd {
        public final MaxAdView adView;

        public BannerAd(MaxAdView adView, String oid, AdUnit adUnit) {
            super(oid, adUnit);
            this.adView = adView;
        }

        @Override
        public void show(ViewGroup parent) {
            parent.removeAllViews();
            ViewParent viewParent = adView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(adView);
            }
            parent.addView(adView);
            adView.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }

        @Override
        public void release() {
            adView.destroy();
        }
    }
}
