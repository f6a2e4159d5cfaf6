/*
 * Base keyboard panel that inflates one layout holding a progress wheel, a list and an error view,
 * and switches among those states. Subclasses supply the adapter, layout manager and loadContent;
 * the constructor calls createAdapter and createLayoutManager before subclass fields are
 * initialized, so those methods must not depend on them. The adapter is attached to the list only
 * by ensureAdapter and detached by clearAdapter. A retry on the error view hides the error, shows
 * progress and reloads through loadContent.
 */
package app.sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CameraTaskUtils;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.ProgressWheel;

import scroll.ScrollListener;

public abstract class SearchBaseView extends FrameLayout implements ScrollListener, ErrorView.OnRetryListener {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public ProgressWheel progressBar;
    public ErrorView errorView;
    /**
     * Starts as -1, all bits set, which as an ARGB int is opaque white, until setColor runs.
     */
    public int color = -1;
    public ScrollListener scrollListener;

    public interface Clearable {
        void clear();
    }

    public SearchBaseView(Context context) {
        super(context);
        // Inflated with attachToRoot false and then added explicitly as this frame's child.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.keyboard_search_base_view, this, false);
        addView(inflate);
        progressBar = inflate.findViewById(R.id.progress_bar);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        errorView = inflate.findViewById(R.id.error);

        // Created here but not set on the RecyclerView; ensureAdapter attaches it later.
        adapter = createAdapter(context);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // runCameraTask runs each time scrolling comes to rest, and every state change is
                // then forwarded to the scroll listener if one is set.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    CameraTaskUtils.runCameraTask();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged();
                }
            }
        });
    }

    public void setColor(int newColor) {
        color = newColor;
        if (errorView != null) {
            errorView.setColor(color);
        }
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setScrollToLast(boolean ignored) {
        // Empty method
    }

    public void setKeyboardActionListener(KeyActionListener listener) {
        // Empty method
    }

    @Override
    public final void onRetry(ErrorView view) {
        // Only a retry from this view's own error view triggers a reload.
        if (view.equals(errorView)) {
            hideError();
            showProgress();
            loadContent();
        }
    }

    public final void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void clearAdapter() {
        // The adapter reference survives clearing, so a later ensureAdapter reattaches this same
        // instance instead of creating a new one.
        if (adapter instanceof Clearable) {
            ((Clearable) adapter).clear();
        }
        recyclerView.setAdapter(null);
    }

    public abstract String getKAELayout();

    public abstract void onShown();

    public abstract void loadContent();

    /**
     * Throws ClassCastException when the subclass adapter is not a StickerListAdapter.
     */
    public StickerListAdapter getAdapter() {
        return (StickerListAdapter) adapter;
    }

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context);

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void ensureAdapter() {
        // Does nothing while an adapter is attached; otherwise reuses the held adapter, or creates
        // one if the field is null.
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public final void showError() {
        hideProgress();
        // No method in this class makes the list visible again once it is hidden here.
        getRecyclerView().setVisibility(View.GONE);
        errorView.showError();
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showRetry() {
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        // This view is passed as the OnRetryListener, so a retry comes back to onRetry.
        errorView.showRetry(this);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Showing progress always hides the error view but leaves the list's visibility unchanged.
        hideError();
    }

    public void hideAll() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged() {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged();
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }
}
