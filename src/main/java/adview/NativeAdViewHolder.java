package adview;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import adtemplate.AdHolder;

/**
 * The views of a native ad template under the names the simpler holders use (getAdView, getTitleView): the same
 * thing as adtemplate.AdHolder, which the templates hand out, so it is one.
 */
public interface NativeAdViewHolder extends AdHolder {
    NativeAdView getAdView();

    TextView getTitleView();

    void bindAdvertiserView();

    void bindStarRatingView();

    void bindPriceView();

    void bindStoreView();

    @Override
    default NativeAdView getNativeAdView() {
        return getAdView();
    }

    @Override
    default TextView getHeadlineView() {
        return getTitleView();
    }

    // Binding fills the optional parts (advertiser, rating, price, store); unbinding lets the ad go, releasing destroys it.
    @Override
    default void onBind() {
        bindAdvertiserView();
        bindStarRatingView();
        bindPriceView();
        bindStoreView();
    }

    @Override
    default void onShow() {
        getRoot().setVisibility(android.view.View.VISIBLE);
    }

    @Override
    default void onUnbind() {
        getAdView().setNativeAd(null);
    }

    @Override
    default void onRelease() {
        getAdView().destroy();
    }
}
