/*
 * Item decoration that gives each RecyclerView item 6dp of padding on the left and right and 8dp
 * above; these are converted to pixels once, at construction. Positions listed in
 * excludedPositions, and views that have no adapter position, keep whatever offsets the superclass
 * set.
 */
package ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

import util.DensityUtils;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public LinkedHashSet<Integer> excludedPositions = new LinkedHashSet<>();
    public final int sideSpacing;
    public final int topSpacing;

    public GridSpacingDecoration(Context context) {
        this.sideSpacing = DensityUtils.dpToPx(context, 6.0f);
        this.topSpacing = DensityUtils.dpToPx(context, 8.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // -1 is what getChildAdapterPosition returns for a view that is no longer bound to an
        // adapter position, for example while it is being removed.
        if (pos == -1 || this.excludedPositions.contains(pos)) {
            return;
        }
        int column = (this.excludedPositions.size() + pos) % 2;
        int i = this.sideSpacing;
        outRect.set(i, this.topSpacing, i, 0);
    }
}
