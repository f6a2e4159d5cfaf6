/*
 * Wraps two ratio image views, the first being the root itself, so the binding's root and
 * rootImage are the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

/**
 * 图片预览 ViewBinding 类。
 */

public final class PairImageBinding implements ViewBinding {
    @NonNull
    public final RatioImageView rootImage;
    @NonNull
    public final RatioImageView leftImage;

    /**
     * Order matters: both parameters have the same type.
     */
    public PairImageBinding(@NonNull RatioImageView rootImage, @NonNull RatioImageView leftImage) {
        this.rootImage = rootImage;
        this.leftImage = leftImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootImage;
    }
}
