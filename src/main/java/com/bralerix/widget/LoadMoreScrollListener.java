package com.bralerix.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Calls the list's OnLoadMoreListener when the list is scrolled down to its last item.
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final AutoMoreRecyclerView recyclerView;

    public LoadMoreScrollListener(AutoMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager) || recyclerView.onLoadMoreListener == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - 1) {
            recyclerView.onLoadMoreListener.onLoadMore();
        }
    }
}
