package swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Closes the open row of a {@link SwipeHelper} when the list starts scrolling. */
public final class SwipeScrollListener extends RecyclerView.OnScrollListener {
    public final SwipeHelper helper;

    public SwipeScrollListener(SwipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            helper.closeOpened();
        }
    }
}
