package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

// The views of the native ad template without media (layout native_ad_without_media).
public final class NativeAdNoMediaBinding implements ViewBinding {
    @NonNull
    public final NativeAdView rootView;
    @NonNull
    public final NativeAdView adView;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView ctaText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;

    public NativeAdNoMediaBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView, @NonNull TextView bodyText,
                                  @NonNull TextView ctaText, @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.adView = adView;
        this.bodyText = bodyText;
        this.ctaText = ctaText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
