package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.views.ErrorView;

import java.util.List;

// One page of the fun board's pager (the items of one category): the list, a loading view while the items are
// fetched, and an error view (inflated from its stub the first time) when there are none or they can't be had.
public class FunContentPageView extends FrameLayout {
    public KikaRecyclerView.KikaAdapter adapter;
    public KikaRecyclerView recyclerView;
    public View contentView;
    public View loadingView;
    public ViewStub errorStub;
    public ErrorView errorView;

    public FunContentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.fun_content_recycler_view);
        contentView = recyclerView;
        loadingView = findViewById(R.id.fun_content_loading);
        errorStub = findViewById(R.id.fun_content_error_stub);
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        hideContent();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    public void setDataList(List list) {
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    public void setRecyclerViewAdapter(KikaRecyclerView.KikaAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewPool(RecyclerView.RecycledViewPool pool) {
        recyclerView.setRecycledViewPool(pool);
    }
}
