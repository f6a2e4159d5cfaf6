package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView that asks its OnLoadMoreListener for the next page once it is scrolled to its last item
// (through its LoadMoreScrollListener).
public class AutoMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreScrollListener loadMoreScrollListener;
    public OnLoadMoreListener onLoadMoreListener;

    public AutoMoreRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (loadMoreScrollListener == null) {
            loadMoreScrollListener = new LoadMoreScrollListener(this);
            addOnScrollListener(loadMoreScrollListener);
        }
    }
}
