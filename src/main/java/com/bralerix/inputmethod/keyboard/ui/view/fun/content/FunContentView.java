package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bralerix.inputmethod.keyboard.views.ErrorView;

// One page of the fun board (emoji, sticker or emoticon): the panel's content, a loading view while the content is
// fetched, and an error view when it can't be had.
public class FunContentView extends FrameLayout {
    public boolean viewsReady;
    public final FrameLayout contentLayout;
    public final View loadingView;
    public final ErrorView errorView;

    public FunContentView(Context context) {
        super(context);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new ErrorView(context);
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        viewsReady = true;
    }

    // While the content is fetched: the loading view, nothing else.
    public void showLoading() {
        if (!viewsReady) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.GONE);
    }
}
