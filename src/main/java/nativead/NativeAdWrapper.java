/*
 * Wraps a loaded AppLovin MAX native ad and its view as a ViewAd. show moves the view into a given
 * container and makes both visible, and release destroys the ad through the loader that produced
 * it.
 */
package nativead;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.camera.core.n_2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ad.cache.ViewAd;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdWrapper extends ViewAd {

    public final MaxNativeAdView nativeAdView;
    public final MaxNativeAdLoader nativeAdLoader;
    public final MaxAd ad;

    public NativeAdWrapper(MaxNativeAdView nativeAdView, MaxNativeAdLoader nativeAdLoader, MaxAd ad, String oid, AdUnit adUnit) {
        super(oid, adUnit);
        // Each check throws at once, naming the null parameter; by then the superclass constructor
        // has already run.
        Intrinsics.checkNotNullParameter(nativeAdView, "nativeAdView");
        Intrinsics.checkNotNullParameter(nativeAdLoader, "nativeAdLoader");
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        this.nativeAdView = nativeAdView;
        this.nativeAdLoader = nativeAdLoader;
        this.ad = ad;
    }

    @Override
    public final void release() {
        nativeAdLoader.destroy(ad);
    }

    @Override
    public final void show(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Clears the container so that it holds only this ad view.
        parent.removeAllViews();
        ViewParent viewParent = nativeAdView.getParent();
        // A View can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere, for example from an earlier show into another container.
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(nativeAdView);
        }
        // The revenue listener is set again on every show, just before the view is attached.
        nativeAdLoader.setRevenueListener(new n_2(this));
        parent.addView(nativeAdView);
        nativeAdView.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
    }
}
