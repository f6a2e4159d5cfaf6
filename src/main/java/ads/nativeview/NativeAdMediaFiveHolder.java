/*
 * Adapts a NativeAdCardBinding2 to AdHolder, with the root card taken from binding.rootCard and
 * the ad container, media view, texts, button and icon stored in final fields. The getters hand
 * these fields to ad-template code. onBind, onUnbind, onShow and onRelease are empty, so nothing
 * changes after construction. The text roles cross: adTitle is read from bodyText and returned as
 * the headline view, while adDesc is read from titleText and returned as the body view.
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

import adtemplate.AdHolder;
import app.ui.binding.NativeAdCardBinding2;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdMediaFiveHolder implements AdHolder {
    public final CardView root;
    public final NativeAdView container;
    public final MediaView mediaView;
    public final AppCompatTextView adTitle;
    public final AppCompatTextView adDesc;
    public final AppCompatButton adButton;
    public final AppCompatImageView adIcon;

    public NativeAdMediaFiveHolder(NativeAdCardBinding2 binding) {
        CardView root = binding.rootCard;
        // A null binding field makes the Kotlin check throw with the quoted label. The labels
        // follow holder names, so a null titleText is reported as binding.adDesc.
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.root = root;
        NativeAdView container = binding.nativeAdView;
        Intrinsics.checkNotNullExpressionValue(container, "binding.container");
        this.container = container;
        MediaView mediaView = binding.mediaView;
        Intrinsics.checkNotNullExpressionValue(mediaView, "binding.mediaView");
        this.mediaView = mediaView;
        AppCompatTextView adTitle = binding.bodyText;
        Intrinsics.checkNotNullExpressionValue(adTitle, "binding.adTitle");
        this.adTitle = adTitle;
        AppCompatTextView adDesc = binding.titleText;
        Intrinsics.checkNotNullExpressionValue(adDesc, "binding.adDesc");
        this.adDesc = adDesc;
        AppCompatButton adButton = binding.actionButton;
        Intrinsics.checkNotNullExpressionValue(adButton, "binding.adButton");
        this.adButton = adButton;
        AppCompatImageView adIcon = binding.iconImage;
        Intrinsics.checkNotNullExpressionValue(adIcon, "binding.adIcon");
        this.adIcon = adIcon;
    }

    @Override
    public void onBind() {
    }

    @Override
    public NativeAdView getNativeAdView() {
        return this.container;
    }

    @Override
    public void onUnbind() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public TextView getBodyView() {
        // The body view is the one read from binding.titleText.
        return this.adDesc;
    }

    @Override
    public ImageView getIconView() {
        return this.adIcon;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public MediaView getMediaView() {
        return this.mediaView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    @Override
    public TextView getHeadlineView() {
        // The headline view is the one read from binding.bodyText.
        return this.adTitle;
    }

    @Override
    public TextView getCallToActionView() {
        return this.adButton;
    }
}
