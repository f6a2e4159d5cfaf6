/*
 * Span lookup that gives every grid position a width of one span, so each row holds as many cards
 * as the grid's span count.
 */
package menu;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
