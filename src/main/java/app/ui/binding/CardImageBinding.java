/*
 * Holds final references to a card container and the ratio image inside it, given by the caller,
 * so both can be reached without lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

/**
 * 卡片图片 ViewBinding 类。
 */

public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final RatioImageView ratioImage;

    public CardImageBinding(@NonNull CardView cardRoot, @NonNull RatioImageView ratioImage) {
        this.cardRoot = cardRoot;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The CardView, not the image, is the root.
        return cardRoot;
    }
}
