/*
 * Wraps a NativeAdBannerBinding so ad-filling code can reach the card root, the NativeAdView
 * container and its media, title, body, call-to-action and icon views through the
 * NativeAdViewHolder getters. The views are read from the binding once in the constructor and
 * never reassigned. Advertiser, star rating, price and store have no views here, so their bind
 * methods do nothing.
 */
package ads.nativeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import adview.NativeAdViewHolder;
import app.ui.binding.NativeAdBannerBinding;

public final class MediaNativeAdHolder implements NativeAdViewHolder {
    public final CardView root;
    public final NativeAdView container;
    public final MediaView mediaView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView bodyView;
    public final AppCompatButton ctaButton;
    public final AppCompatImageView iconView;

    public MediaNativeAdHolder(NativeAdBannerBinding binding) {
        this.root = binding.rootCard;
        this.container = binding.nativeAdView;
        this.mediaView = binding.mediaView;
        this.titleView = binding.titleText;
        this.bodyView = binding.bodyText;
        this.ctaButton = binding.actionButton;
        this.iconView = binding.iconImage;
    }

    /**
     * getRoot hands back the outer CardView, not the NativeAdView; the ad view itself is reached
     * separately through getAdView.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    @Override
    public final NativeAdView getAdView() {
        return container;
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
        // The call-to-action is an AppCompatButton, returned through the TextView-typed getter
        // because a button is a TextView subclass.
        return ctaButton;
    }

    @Override
    public final ImageView getIconView() {
        return iconView;
    }

    @Override
    public final MediaView getMediaView() {
        return mediaView;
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
