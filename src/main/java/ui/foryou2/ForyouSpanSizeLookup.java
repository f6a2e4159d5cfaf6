/*
 * Sets the grid span for each position in the two-column For You list. View type 1 takes one
 * column, so two such items sit side by side. Any other type, or a missing adapter, fills the
 * whole row.
 */
package ui.foryou2;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.foryou.ForyouAdapter;

public final class ForyouSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ForyouFragment fragment;

    public ForyouSpanSizeLookup(ForyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        ForyouAdapter adapter = fragment.adapter;
        Integer num = null;
        if (adapter != null) {
            num = adapter.getItemViewType(position);
        }
        return (num == null || num != 1) ? 2 : 1;
    }
}
