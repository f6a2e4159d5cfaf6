/*
 * Stores the views of a larger native ad layout rooted in a FrameLayout. These are a NativeAdView,
 * a MediaView, a headline, body text, an icon, a call-to-action button and an inner ad container
 * frame. Unlike the card-based ad bindings, the root is a frame and an extra container is held.
 * Nothing is looked up or populated here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLargeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatButton callToAction;

    @NonNull
    public final AppCompatTextView headline;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * An inner frame distinct from rootLayout. getRoot never returns it.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppCompatTextView body;

    /**
     * The Google Mobile Ads view, kept apart from the root frame.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final MediaView mediaView;

    public NativeAdLargeBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatButton callToAction, @NonNull AppCompatTextView headline, @NonNull AppCompatImageView icon, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView body, @NonNull NativeAdView nativeAdView, @NonNull MediaView mediaView) {
        this.rootLayout = rootLayout;
        this.callToAction = callToAction;
        this.headline = headline;
        this.icon = icon;
        this.adContainer = adContainer;
        this.body = body;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
