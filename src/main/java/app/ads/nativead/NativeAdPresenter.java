/*
 * Renders one Google Mobile Ads native ad into a caller-supplied container, using a template
 * looked up by oid. An oid passed to onDelegated takes precedence over the ad's own oid, so it
 * must be set before show to change the template. show empties the parent, attaches the template
 * root, resets the binding, registers the asset views on the NativeAdView and fills them,
 * finishing with setNativeAd. release destroys the wrapped ad.
 */
package app.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.impl.w_2;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

import ad.cache.ViewAd;

import ad.revenue.EntryContainer;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdPresenter extends ViewAd {

    /**
     * Null until onDelegated is called; while it is null, show falls back to the inherited oid.
     */
    public String delegateOid;
    public final NativeAd nativeAd;

    public NativeAdPresenter(NativeAd nativeAd, String oid, AdUnit adUnit) {
        super(oid, adUnit);
        Intrinsics.checkNotNullParameter(nativeAd, "ad");
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onDelegated(String delegateOid) {
        Intrinsics.checkNotNullParameter(delegateOid, "delegateOid");
        this.delegateOid = delegateOid;
    }

    @Override
    public final void show(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // the delegate oid, when set, selects the template instead of the own oid
        String templateOid = this.delegateOid;
        if (templateOid == null) {
            templateOid = this.oid;
        }
        Intrinsics.checkNotNullParameter(templateOid, "oid");
        Map<String, ? extends AdOptions> templates = AdOptions.TemplateRegistry.templates;
        AdOptions options;
        if (templates != null) {
            options = templates.get(templateOid);
        } else {
            options = null;
        }
        // With no registry map, or no template for this oid, show returns before touching the
        // parent or attaching the paid-event listener.
        if (options == null) {
            return;
        }
        // Paid events for this ad are reported through an EntryContainer built on this presenter.
        this.nativeAd.setOnPaidEventListener(new EntryContainer(this));
        NativeAd ad = this.nativeAd;
        NativeAdBinding binding = options.inflate(parent);
        ImageView.ScaleType scaleType = options.getScaleType();
        Intrinsics.checkNotNullParameter(ad, "nativeAd");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(scaleType, "scaleType");
        // A View can have only one parent, and addView throws if the root is still attached
        // elsewhere, so the root is detached from any previous parent first.
        parent.removeAllViews();
        View root = binding.getRoot();
        ViewParent rootParent = root.getParent();
        if (rootParent != null && rootParent instanceof ViewGroup) {
            ((ViewGroup) rootParent).removeView(root);
        }
        parent.addView(root);
        parent.setVisibility(View.VISIBLE);
        NativeAdView adView = binding.getAdView();
        MediaView mediaView = binding.getMediaView();
        TextView headlineView = binding.getHeadlineView();
        TextView bodyView = binding.getBodyView();
        TextView callToActionView = binding.getCallToActionView();
        ImageView iconView = binding.getIconView();
        // Clearing the binding before registering views means nothing from an ad previously bound
        // to the same binding carries over.
        binding.stopMedia();
        binding.clearListeners();
        binding.clearMedia();
        binding.unregisterViews();
        adView.setMediaView(mediaView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        // Price, star rating, store and advertiser are not displayed, so their view slots are set
        // to null.
        adView.setPriceView(null);
        adView.setStarRatingView(null);
        adView.setStoreView(null);
        adView.setAdvertiserView(null);
        // The headline, body and call-to-action views are dereferenced without checks, so the
        // binding must supply them; the media and icon views may be null.
        headlineView.setText(ad.getHeadline());
        if (mediaView != null) {
            MediaContent mediaContent = ad.getMediaContent();
            if (mediaContent != null) {
                mediaView.setMediaContent(mediaContent);
            }
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // a wrap_content height is handled once the media view is laid out
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // A wrap_content height is handled in a task posted to run later on the view, and
                // on that branch the template's scale type is never applied.
                mediaView.post(new w_2(layoutParams, mediaView, 4));
            } else {
                mediaView.setImageScaleType(scaleType);
            }
        }
        // A missing body or call to action is made INVISIBLE, which keeps its layout space,
        // whereas a missing icon is GONE and collapses.
        if (ad.getBody() == null) {
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(ad.getCallToAction());
        }
        NativeAd.Image icon = ad.getIcon();
        if (icon == null) {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
        } else {
            if (iconView != null) {
                iconView.setImageDrawable(icon.getDrawable());
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
        ad.getPrice();
        ad.getStore();
        ad.getStarRating();
        ad.getAdvertiser();
        // setNativeAd runs last, after every asset view is registered and filled.
        adView.setNativeAd(ad);
    }

    @Override
    public final void release() {
        this.nativeAd.destroy();
    }
}
