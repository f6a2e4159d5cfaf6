package util;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/** Calls its callback when a list scrolled down reaches its end (it cannot scroll further down). */
public final class ScrollEndListener extends RecyclerView.OnScrollListener {
    public final Function0<?> onScrollEnd;

    public ScrollEndListener(Function0<?> onScrollEnd) {
        this.onScrollEnd = onScrollEnd;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrollEnd.invoke();
        }
    }
}
