/*
 * Keeps fixed references to a card container and two image views, all passed in by the caller;
 * getRoot exposes the card so it can be attached or shown as a whole.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

/**
 * 卡片预览 ViewBinding 类。
 */

public final class CardPreviewBinding implements ViewBinding {
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RatioImageView ratioImage;

    /**
     * Arguments are stored as given with no checks, so order matters: card, plain image, then
     * ratio image.
     */
    public CardPreviewBinding(@NonNull CardView cardRoot, @NonNull AppCompatImageView imageView,
                               @NonNull RatioImageView ratioImage) {
        this.cardRoot = cardRoot;
        this.imageView = imageView;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardRoot;
    }
}
