/*
 * Adapts a NativeAdNoMediaBinding, a native ad layout without a media view, to the
 * NativeAdViewHolder getters. Views are taken from the binding in the constructor. getMediaView
 * always returns null, so code filling the ad must check for null before attaching media. The
 * advertiser, star rating, price and store bind methods do nothing.
 */
package ads.nativeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import adview.NativeAdViewHolder;
import app.ui.binding.NativeAdNoMediaBinding;

public final class SimpleNativeAdHolder implements NativeAdViewHolder {
    /**
     * Both root and adView are NativeAdView fields, filled from the binding's rootView and adView
     * respectively, so getRoot and getAdView can return different views of the same type.
     */
    public final NativeAdView root;
    public final NativeAdView adView;
    public final TextView titleView;
    public final TextView bodyView;
    public final TextView ctaView;
    public final ImageView iconView;

    public SimpleNativeAdHolder(NativeAdNoMediaBinding binding) {
        this.root = binding.rootView;
        this.adView = binding.adView;
        this.titleView = binding.titleText;
        this.bodyView = binding.bodyText;
        this.ctaView = binding.ctaText;
        this.iconView = binding.iconImage;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @Override
    public final NativeAdView getAdView() {
        return adView;
    }

    @Override
    public final TextView getTitleView() {
        return titleView;
    }

    @Override
    public final TextView getBodyView() {
        return bodyView;
    }

    @Override
    public final TextView getCallToActionView() {
        return ctaView;
    }

    @Override
    public final ImageView getIconView() {
        return iconView;
    }

    @Override
    public final MediaView getMediaView() {
        return null;
    }

    @Override
    public final void bindAdvertiserView() {

    }

    @Override
    public final void bindStarRatingView() {

    }

    @Override
    public final void bindPriceView() {

    }

    @Override
    public final void bindStoreView() {

    }
}
