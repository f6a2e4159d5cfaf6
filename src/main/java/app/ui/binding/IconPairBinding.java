/*
 * Bundles a frame with a left and a right image view so they can be set side by side; the frame
 * serves as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * 图标对比 ViewBinding 类。
 */

public final class IconPairBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final AppCompatImageView leftImage;
    @NonNull
    public final AppCompatImageView rightImage;

    /**
     * Both images share a type, so swapping the second and third arguments compiles but mixes up
     * left and right.
     */
    public IconPairBinding(@NonNull FrameLayout rootFrame, @NonNull AppCompatImageView leftImage,
                            @NonNull AppCompatImageView rightImage) {
        this.rootFrame = rootFrame;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
