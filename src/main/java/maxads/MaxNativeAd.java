package maxads;

import android.app.Activity;
import android.view.View;

import ads.listener.AdEventListener;
import adunit.AdUnit;
import app.ads.BaseAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import nativead.NativeAdWrapper;
import nativead.NativeViewIdsProvider;

/** MAX type 4: a native ad drawn in the oid's template (when one is registered); cached as a NativeAdWrapper. */
public final class MaxNativeAd extends BaseAd {
    public final NativeViewIdsProvider idsProvider;

    public MaxNativeAd(String oid, AdUnit adUnit, AdEventListener adUnitListener, NativeViewIdsProvider idsProvider) {
        super(oid, adUnit, adUnitListener);
        this.idsProvider = idsProvider;
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        final MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnit.unitId, activity);
        MaxNativeAdView adView = new MaxNativeAdView(activity);
        if (idsProvider != null) {
            View.inflate(activity, idsProvider.getViewIds().getLayoutId(), adView);
        }
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                notifyEvent(new NativeAdWrapper(nativeAdView, loader, ad, oid, adUnit));
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                onError(error == null ? "MAX load failed" : error.getMessage());
            }
        });
        loader.loadAd(adView);
    }
}
