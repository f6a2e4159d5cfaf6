/*
 * Concrete more-apps row: it uses the binding's root as the item view, the binding's icon image as
 * the thumbnail target, and writes the theme name after the base bind has stored the item and
 * started the image load.
 */
package theme.moreapps;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bralerix.data.model.ThemeItem;

import app.ui.binding.ItemTextIconBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThemePreviewHolder extends BaseThemeHolder {
    public static final Companion Companion = new Companion();

    @NonNull
    public final ItemTextIconBinding binding;

    @NonNull
    public final ImageView previewView;

    @Override
    public final void bind(@NonNull ThemeItem item) {
        // super.bind runs first so item is stored and the thumbnail load starts before the title
        // is set.
        super.bind(item);
        this.binding.titleText.setText(item.getTheme().getName());
    }

    @Override
    public final ImageView getPreview() {
        return this.previewView;
    }

    /**
     * The base constructor attaches the click listener to binding.frameRoot, so the whole row is
     * clickable.
     */
    public ThemePreviewHolder(@NonNull ItemTextIconBinding binding, @NonNull Function1<? super ThemeItem, Unit> onItemClick) {
        super(binding.frameRoot, onItemClick);

        this.binding = binding;

        // Assigned after the super constructor; this works because the base class reads getPreview
        // only in bind.
        ImageView imageView = binding.iconImage;
        this.previewView = imageView;
    }

    public static final class Companion {
    }
}
