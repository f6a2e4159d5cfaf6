package app.store.category;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CategoryListFragment fragment;

    public CategorySpanSizeLookup(CategoryListFragment f) {
        fragment = f;
    }

    /**
     * Returns the number of span occupied by the item at <code>position</code>.
     *
     * @param position The adapter position of the item
     * @return The number of spans occupied by the item at the provided position
     */
    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.adapter.getItemViewType(position);
        return (viewType == 1) ? 1 : 2;
    }
}
