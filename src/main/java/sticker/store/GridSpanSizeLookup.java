package sticker.store;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Determine the number of span occupied by each item in the section
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DiyFragment owner;
    public final GridLayoutManager manager;

    public GridSpanSizeLookup(DiyFragment owner, GridLayoutManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(int position) {
        // A group header takes the whole row, any other item a single span.
        return (int) (owner.expandableManager.getExpandablePosition(position) >>> 32) == -1 ? manager.getSpanCount() : 1;
    }

}
