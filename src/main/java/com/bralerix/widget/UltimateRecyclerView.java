package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ikeyboard.theme.crystal.diamonds.R;

// A list with its own empty view: the AutoMoreRecyclerView (pages loaded on scroll) and, over it, an empty view
// that shows progress, an empty message or an error with a retry button until the adapter holds items.
public class UltimateRecyclerView extends FrameLayout {

    public interface EmptyViewCallback {
        void onShowProgress(View emptyView);

        void onShowEmpty(View emptyView, CharSequence title);

        void onShowError(View emptyView, CharSequence btnText, View.OnClickListener onClickListener);
    }

    public final AutoMoreRecyclerView autoMoreRecyclerView;
    public final View emptyView;
    public EmptyViewCallback emptyViewCallback;

    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public UltimateRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoMoreRecyclerView = new AutoMoreRecyclerView(context);
        autoMoreRecyclerView.setClipToPadding(false);
        addView(autoMoreRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_empty_view, this, false);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
    }

    public RecyclerView getRecyclerView() {
        return autoMoreRecyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyViewCallback(EmptyViewCallback callback) {
        emptyViewCallback = callback;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        autoMoreRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = autoMoreRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        autoMoreRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    public RecyclerView.Adapter getAdapter() {
        return autoMoreRecyclerView.getAdapter();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        autoMoreRecyclerView.setItemAnimator(animator);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        autoMoreRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setOnLoadMoreListener(AutoMoreRecyclerView.OnLoadMoreListener listener) {
        autoMoreRecyclerView.setOnLoadMoreListener(listener);
        RecyclerView.Adapter adapter = autoMoreRecyclerView.getAdapter();
        if (adapter instanceof AutoMoreRecyclerView.LoadMoreAdapter) {
            ((AutoMoreRecyclerView.LoadMoreAdapter) adapter).setHasMore(true);
        }
    }

    // Stops asking for more pages and takes the "loading more" row away.
    public void hideLoadMore() {
        if (autoMoreRecyclerView.loadMoreScrollListener != null) {
            autoMoreRecyclerView.removeOnScrollListener(autoMoreRecyclerView.loadMoreScrollListener);
            autoMoreRecyclerView.loadMoreScrollListener = null;
        }
        RecyclerView.Adapter adapter = autoMoreRecyclerView.getAdapter();
        if (adapter instanceof AutoMoreRecyclerView.LoadMoreAdapter) {
            ((AutoMoreRecyclerView.LoadMoreAdapter) adapter).setHasMore(false);
        }
    }

    // The last page has come: no more pages are asked for.
    public void showNoMore() {
        hideLoadMore();
        autoMoreRecyclerView.onLoadMoreListener = null;
    }

    // Back to the first state: no adapter, no page listener, nothing over the list.
    public void reset() {
        hideLoadMore();
        autoMoreRecyclerView.onLoadMoreListener = null;
        setAdapter(null);
        emptyView.setVisibility(View.GONE);
        autoMoreRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        emptyView.setVisibility(View.VISIBLE);
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowProgress(emptyView);
            return;
        }
        emptyView.findViewById(R.id.empty_layout_empty).setVisibility(View.GONE);
        emptyView.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
        ((LottieAnimationView) emptyView.findViewById(R.id.progress_bar)).playAnimation();
    }

    public void showEmpty(CharSequence title) {
        emptyView.setVisibility(View.VISIBLE);
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowEmpty(emptyView, title);
            return;
        }
        showMessage(title, null);
    }

    public void showError(CharSequence message, View.OnClickListener onClickListener) {
        emptyView.setVisibility(View.VISIBLE);
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowError(emptyView, message, onClickListener);
            return;
        }
        showMessage(message, onClickListener);
    }

    private void showMessage(CharSequence message, View.OnClickListener onClickListener) {
        emptyView.findViewById(R.id.progressContainer).setVisibility(View.GONE);
        ((LottieAnimationView) emptyView.findViewById(R.id.progress_bar)).cancelAnimation();
        emptyView.findViewById(R.id.empty_layout_empty).setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.empty_title)).setText(message);
        View button = emptyView.findViewById(R.id.empty_btn_empty);
        button.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(onClickListener);
    }

    // The empty view goes away as soon as the adapter holds items.
    public void updateEmptyView() {
        RecyclerView.Adapter adapter = autoMoreRecyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter instanceof AutoMoreRecyclerView.LoadMoreAdapter
                ? ((AutoMoreRecyclerView.LoadMoreAdapter) adapter).getDataItemCount() : adapter.getItemCount();
        if (count > 0) {
            ((LottieAnimationView) emptyView.findViewById(R.id.progress_bar)).cancelAnimation();
            emptyView.setVisibility(View.GONE);
        }
    }
}
