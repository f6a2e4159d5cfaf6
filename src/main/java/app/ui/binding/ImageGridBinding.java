/*
 * Holds a frame root, an inner frame, a divider and four image views of one layout. The
 * constructor assigns each reference as given, and getRoot returns the outer frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ImageGridBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView iconA;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView iconB;
    @NonNull
    public final AppCompatImageView iconC;
    @NonNull
    public final AppCompatImageView iconD;
    /**
     * The four image views share one type, so argument order alone decides which field gets which
     * view. A swap would compile without error.
     */
    public ImageGridBinding(@NonNull FrameLayout root, @NonNull FrameLayout container, @NonNull AppCompatImageView iconA, @NonNull View divider, @NonNull AppCompatImageView iconB, @NonNull AppCompatImageView iconC, @NonNull AppCompatImageView iconD) {
        this.root = root;
        this.container = container;
        this.iconA = iconA;
        this.divider = divider;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
