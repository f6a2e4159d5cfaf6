/*
 * Ad-template options for a layout without media. createHolder inflates native_ad_without_media
 * and returns a SimpleNativeAdHolder, while all event callbacks are empty and images use
 * CENTER_CROP. The lookups run in the order bodyTV, ctaTV, iconIV, titleTV, each setting missingId
 * first, so the first absent view is the one named in the thrown NullPointerException.
 */
package ads.nativeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.ikeyboard.theme.crystal.diamonds.R;

import adtemplate.AdHolder;
import adtemplate.AdOptions;
import app.ui.binding.NativeAdNoMediaBinding;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdNoMediaFactory implements AdOptions {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public ImageView.ScaleType getImageScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override // adtemplate.AdOptions
    public void onAdClicked() {
    }

    @Override // adtemplate.AdOptions
    public void onAdImpression() {
    }

    @Override
    public AdHolder createHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Because attachToRoot is false, the inflated view is not yet attached to parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_without_media, parent, false);
        // The inflated root must itself be a NativeAdView, or this cast throws. It is passed to
        // the binding twice, as both the root and the ad view.
        NativeAdView nativeAdView = (NativeAdView) inflate;
        int missingId = R.id.bodyTV;
        TextView bodyTV = (TextView) ViewBindings.findChildViewById(inflate, R.id.bodyTV);
        if (bodyTV != null) {
            missingId = R.id.ctaTV;
            TextView ctaTV = (TextView) ViewBindings.findChildViewById(inflate, R.id.ctaTV);
            if (ctaTV != null) {
                missingId = R.id.iconIV;
                ImageView iconIV = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iconIV);
                if (iconIV != null) {
                    missingId = R.id.titleTV;
                    TextView titleTV = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTV);
                    if (titleTV != null) {
                        NativeAdNoMediaBinding binding = new NativeAdNoMediaBinding(nativeAdView, nativeAdView, bodyTV, ctaTV, iconIV, titleTV);
                        return new SimpleNativeAdHolder(binding);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with bodyTV and ctaTV present but
        // iconIV absent, the message names iconIV.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // adtemplate.AdOptions
    public void onAdClosed() {
    }
}
