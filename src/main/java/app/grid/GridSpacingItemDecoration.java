/*
 * Sets per-cell offsets in a 5-column RecyclerView grid so that inner column gaps sum to spacing.
 * With includeEdge, which the constructor turns on, the outer edges and each cell's bottom get
 * spacing too.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean includeEdge;
    public int spanCount = 5;


    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.includeEdge = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Split the spacing evenly between the columns
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spacing 10, column 0 gets left 10 and right 2, column 2 gets 6 and 6, and
            // column 4 gets 2 and 10. Each inner gap totals 10 and both outer edges are 10.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            outRect.bottom = this.spacing;
        } else {
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
        }
    }
}
