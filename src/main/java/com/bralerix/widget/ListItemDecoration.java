package com.bralerix.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// The gap between the cards of a store list: 8dp above the first row and below every row.
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    public static final float GAP_DP = 8f;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int gap = (int) (GAP_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = gap;
        }
        outRect.bottom = gap;
    }
}
