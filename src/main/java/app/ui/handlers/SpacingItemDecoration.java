/*
 * Gives every RecyclerView item the same fixed offsets: the constructor sets left and bottom,
 * right and top start at zero, and getItemOffsets copies all four into each item's rectangle.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public int left;
    public int right;
    public int top;
    public int bottom;

    public SpacingItemDecoration(int left, int bottom)
    {
        this.left = left;
        this.right = 0;
        this.top = 0;
        this.bottom = bottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
