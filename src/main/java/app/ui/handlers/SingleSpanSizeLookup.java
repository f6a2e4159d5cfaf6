/*
 * Grid span lookup that gives every position a single span.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
