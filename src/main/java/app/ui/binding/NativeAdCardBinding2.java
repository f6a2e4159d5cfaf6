/*
 * Keeps the views of another card-based native ad layout, with the same field set and types as
 * NativeAdBannerBinding. These are a CardView root, a Google Mobile Ads NativeAdView and
 * MediaView, title and body text, an icon and an action button. All are stored as passed, with no
 * ad population or view lookup here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdCardBinding2 implements ViewBinding {
    @NonNull
    public final CardView rootCard;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView bodyText;

    /**
     * Held apart from rootCard, so code that needs the ad view must read this field rather than
     * getRoot.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final MediaView mediaView;

    public NativeAdCardBinding2(@NonNull CardView rootCard, @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView bodyText, @NonNull NativeAdView nativeAdView, @NonNull MediaView mediaView) {
        this.rootCard = rootCard;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootCard;
    }

}
