/*
 * Binds a toolbar entry whose image button is tinted with the theme's suggestion color and whose
 * clicks go to the shared clipboard listener.
 */
package me;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import miratix.ItemBinder;
import theme3.ThemeManager;

public final class ClipboardEntry extends ItemBinder {

    @Override
    public final void bindEntry(EntryModel entryModel) {
        // The tint is read from the theme on each bind, with 0 passed as the default, so a theme
        // change shows on the next bind.
        ImageViewCompat.setImageTintList((AppCompatImageView) holder.childAt(R.id.entry_image_button).currentView, ColorStateList.valueOf(
                ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0)));
        holder.setClickListener(ClipboardToolbarClickListener.INSTANCE);
    }

    public ClipboardEntry() {
        super(1);
    }
}
