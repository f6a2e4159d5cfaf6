/*
 * Binds a toolbar entry to the shared BoardOpenClickListener.OPEN_BOARD listener and keeps no
 * state of its own.
 */
package me;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import miratix.ItemBinder;
import ui.panel.BoardOpenClickListener;

public final class SimpleEntry extends ItemBinder {

    public SimpleEntry() {
        super(1);
    }

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(BoardOpenClickListener.OPEN_BOARD);
    }
}
