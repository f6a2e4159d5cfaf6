package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ikeyboard.theme.crystal.diamonds.R;

// A list page's frame: its children are the content; on init() it adds an empty view (layout_empty_view: a title
// and a button, handed to the EmptyLifeCycle to bind) and a loading spinner, and shows one of the three at a time.
public class EmptyLayout extends FrameLayout {

    public interface EmptyLifeCycle {
        void onShow();

        void onHide();

        void onEmptyViewCreated(View view);
    }

    public EmptyLifeCycle emptyLifeCycle;
    public View emptyView;
    public View loadingView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyLifeCycle(EmptyLifeCycle emptyLifeCycle) {
        this.emptyLifeCycle = emptyLifeCycle;
    }

    public void init() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, this, false);
            emptyView.setVisibility(View.GONE);
            addView(emptyView);
            if (emptyLifeCycle != null) {
                emptyLifeCycle.onEmptyViewCreated(emptyView);
            }
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            loadingView.setVisibility(View.GONE);
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView && child != loadingView) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setEmptyVisible(boolean visible) {
        if (emptyView == null) {
            init();
        }
        boolean wasVisible = emptyView.getVisibility() == View.VISIBLE;
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (emptyLifeCycle != null && wasVisible != visible) {
            if (visible) {
                emptyLifeCycle.onShow();
            } else {
                emptyLifeCycle.onHide();
            }
        }
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            init();
        }
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
