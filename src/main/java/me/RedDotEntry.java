/*
 * Binds a toolbar entry to a j_2 click listener constructed with this binder and 3, and hides the
 * entry's red dot on every bind.
 */
package me;

import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import miratix.ItemBinder;

public final class RedDotEntry extends ItemBinder {
    public final com.google.android.exoplayer2.ui.j_2 listener = new com.google.android.exoplayer2.ui.j_2(this, 3);

    public RedDotEntry() {
        super(1);
    }

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(listener);
        // INVISIBLE rather than GONE, so the dot keeps its space in the layout.
        holder.findView(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
    }
}
