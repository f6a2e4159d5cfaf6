/*
 * Builds holders for native ad rows. The factory inflates a FrameLayout, and showAd hands that
 * frame to the ad, which renders itself into it. Every call to showAd reuses the same container.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ad.cache.ViewAd;

import app.ui.binding.DualFrameBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdHolder extends RecyclerView.ViewHolder {
    public final DualFrameBinding binding;

    public NativeAdHolder(DualFrameBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The ad draws into contentFrame; a null ad throws before anything is shown.
     */
    public final void showAd(ViewAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        FrameLayout adContainer = binding.contentFrame;
        Intrinsics.checkNotNullExpressionValue(adContainer, "binding.adContainer");
        ad.show(adContainer);
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public final NativeAdHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_item, parent, false);
            Objects.requireNonNull(rootView, "rootView");
            // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
            FrameLayout rootLayout = (FrameLayout) rootView;
            // The same frame is passed for both fields, so the root view and the ad container are
            // one view.
            DualFrameBinding binding = new DualFrameBinding(rootLayout, rootLayout);
            return new NativeAdHolder(binding);
        }
    }
}
