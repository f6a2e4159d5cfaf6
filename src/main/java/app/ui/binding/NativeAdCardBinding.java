/*
 * Bundles the views of a native ad card: a CardView root, the Google Mobile Ads NativeAdView and
 * MediaView, and headline, body, icon and action-button views. It only holds references and fills
 * nothing. getRoot returns the CardView, so the whole card attaches as one view.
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

public final class NativeAdCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView headlineText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView bodyText;
    @NonNull
    public final NativeAdView nativeAdView;
    @NonNull
    public final MediaView mediaView;

    /**
     * Parameter order is root, button, headline, icon, body, ad view, media view. Headline and
     * body are both AppCompatTextView, so swapping them still compiles but wires each view to the
     * wrong field.
     */
    public NativeAdCardBinding(@NonNull CardView root, @NonNull AppCompatButton actionButton,
                               @NonNull AppCompatTextView headlineText, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView bodyText, @NonNull NativeAdView nativeAdView, @NonNull MediaView mediaView) {
        this.root = root;
        this.actionButton = actionButton;
        this.headlineText = headlineText;
        this.iconView = iconView;
        this.bodyText = bodyText;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
