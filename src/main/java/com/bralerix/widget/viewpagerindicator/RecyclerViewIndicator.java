package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// The category bar above a pager: a horizontal list of tabs; the tab of the current page is marked and kept in view.
public class RecyclerViewIndicator extends RecyclerView {

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setCurrentItem(int position) {
        Adapter adapter = getAdapter();
        if (adapter instanceof IndicatorAdapter) {
            IndicatorAdapter indicatorAdapter = (IndicatorAdapter) adapter;
            int old = indicatorAdapter.selectedPosition;
            if (old != position) {
                indicatorAdapter.selectedPosition = position;
                indicatorAdapter.notifyItemChanged(old);
                indicatorAdapter.notifyItemChanged(position);
            }
        }
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            scrollToPosition(position);
        }
    }
}
