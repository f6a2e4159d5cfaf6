/*
 * Ad-template options that inflate native_ad_with_media6 and return a NativeAdMediaSixHolder built
 * on a NativeAdCompactBinding2. All event callbacks are empty, and the image scale type is
 * CENTER_CROP. createHolder checks nine child ids in a fixed order: ad_button, adChoice, ad_desc,
 * ad_icon, ad_title, container, mediaGroup, media_view and rlAd. The first absent child ends the
 * search and is reported by name. When all are present, the root card plus six found views form
 * the binding.
 */
package ads.nativeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ikeyboard.theme.crystal.diamonds.R;

import adtemplate.AdHolder;
import adtemplate.AdOptions;
import app.ui.binding.NativeAdCompactBinding2;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdMediaSixFactory implements AdOptions {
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
        // With attachToRoot false the inflated view stays detached from parent. Parent is used
        // only for its context and layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_with_media6, parent, false);
        // missingId tracks the id about to be looked up, so it always names the first null result.
        // For example, a missing container leaves missingId at R.id.container after five
        // successful lookups.
        int missingId = R.id.ad_button;
        AppCompatButton adButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.ad_button);
        if (adButton != null) {
            missingId = R.id.adChoice;
            AppCompatTextView adChoice = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.adChoice);
            if (adChoice != null) {
                missingId = R.id.ad_desc;
                AppCompatTextView adDesc = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.ad_desc);
                if (adDesc != null) {
                    missingId = R.id.ad_icon;
                    AppCompatImageView adIcon = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ad_icon);
                    if (adIcon != null) {
                        // The layout root is cast to CardView at this point. Any other root type
                        // throws ClassCastException instead of the missing-view error.
                        CardView cardView = (CardView) inflate;
                        missingId = R.id.ad_title;
                        AppCompatTextView adTitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.ad_title);
                        if (adTitle != null) {
                            missingId = R.id.container;
                            NativeAdView container = (NativeAdView) ViewBindings.findChildViewById(inflate, R.id.container);
                            if (container != null) {
                                missingId = R.id.mediaGroup;
                                // adChoice, mediaGroup and rlAd must exist, but they are only
                                // null-checked and never handed to the binding.
                                ConstraintLayout mediaGroup = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.mediaGroup);
                                if (mediaGroup != null) {
                                    missingId = R.id.media_view;
                                    MediaView mediaView = (MediaView) ViewBindings.findChildViewById(inflate, R.id.media_view);
                                    if (mediaView != null) {
                                        missingId = R.id.rlAd;
                                        RelativeLayout rlAd = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rlAd);
                                        if (rlAd != null) {
                                            NativeAdCompactBinding2 binding = new NativeAdCompactBinding2(cardView, adButton, adDesc, adIcon, adTitle, container, mediaView);
                                            return new NativeAdMediaSixHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup. The thrown message ends with the resource name of the
        // missing view.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // adtemplate.AdOptions
    public void onAdClosed() {
    }
}
