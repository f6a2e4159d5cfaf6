/*
 * Binds a toolbar entry to a HideKeyboardClickListener; each binder owns one listener and reuses
 * it across binds.
 */
package me;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import miratix.ItemBinder;

public final class HideKeyboardEntry extends ItemBinder {
    public HideKeyboardClickListener clickListener = new HideKeyboardClickListener();

    public HideKeyboardEntry() {
        super(1);
    }

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(clickListener);
    }
}
