package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView that asks its OnLoadMoreListener for the next page once it is scrolled to its last item
// (through its LoadMoreScrollListener).
public class AutoMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // An adapter whose rows are the page items, plus one "loading more" row at the end while more pages may come.
    public static abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;
        public boolean hasMore;

        public abstract int getDataItemCount();

        public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

        public abstract RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public int getDataItemViewType(int position) {
            return 0;
        }

        public void setHasMore(boolean more) {
            if (hasMore != more) {
                hasMore = more;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            int count = getDataItemCount();
            return hasMore && count > 0 ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return position >= getDataItemCount() ? TYPE_LOAD_MORE : getDataItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(progressBar) {
                };
            }
            return onCreateDataViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_LOAD_MORE) {
                onBindDataViewHolder(holder, position);
            }
        }
    }

    // An adapter whose rows are all content rows (no "loading more" row): the content methods make and fill them.
    public static abstract class AutoMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public abstract int getContentItemCount();

        public abstract int getContentItemViewType(int position);

        public abstract RecyclerView.ViewHolder onCreateContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public int getItemCount() {
            return getContentItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getContentItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateContentViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindContentViewHolder(holder, position);
        }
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
