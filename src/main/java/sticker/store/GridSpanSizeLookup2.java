/*
 * Gives each position in LocalThemeFragment's grid a span size from its packed expandable position
 * and the layout manager's current span count, so an entry fills either a whole row or one cell.
 */
package sticker.store;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public final LocalThemeFragment owner;

    public GridSpanSizeLookup2(LocalThemeFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // Rows without a child position (upper 32 bits == -1) span the whole grid
        return (int)(this.owner.expandableManager.getExpandablePosition(position) >>> 32) == -1 ? this.owner.layoutManager.getSpanCount() : 1;
    }
}
