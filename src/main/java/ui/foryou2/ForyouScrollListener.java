package ui.foryou2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.foryou.ForyouAdapter;

// Pages the "for you" grid: when it is scrolled to its last row and no page is loading, shows the footer spinner
// and loads the next page.
public final class ForyouScrollListener extends RecyclerView.OnScrollListener {
    public final ForyouFragment fragment;

    public ForyouScrollListener(ForyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        ForyouAdapter adapter = fragment.adapter;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.isLoading || !(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            adapter.isLoading = true;
            if (adapter.hasFooter) {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            fragment.loadThemes();
        }
    }
}
