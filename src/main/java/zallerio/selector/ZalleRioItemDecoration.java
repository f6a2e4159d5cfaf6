/*
 * Gives list items position-dependent spacing. The first item gets one rectangle, the last item
 * another and every other item the middle one, and the chosen rectangle's values are copied into
 * outRect.
 */
package zallerio.selector;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ZalleRioItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect firstRect;
    public final Rect lastRect;
    public final Rect middleRect;

    public ZalleRioItemDecoration(Rect rect, Rect rect2, Rect rect3) {
        this.firstRect = rect;
        this.lastRect = rect2;
        this.middleRect = rect3;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Views with no adapter position (-1) keep the default offsets. A single item is at
        // position 0, so it takes the first rectangle, because that check runs before the
        // last-item check. With 5 items, position 4 takes the last rectangle.
        if (childAdapterPosition != -1) {
            int itemCount = state.getItemCount();
            rect.set(childAdapterPosition == 0 ? this.firstRect
                    : childAdapterPosition == itemCount - 1 ? this.lastRect : this.middleRect);
        }
    }
}
