package com.bralerix.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import sticker.store.BottomLayoutAnimListener;

// The behaviour of a page's bottom bar (e.g. the sticker store's "add" bar): it slides away while the list is
// scrolled down and comes back when the list is scrolled up.
public class BottomLayoutBehavior extends CoordinatorLayout.Behavior<View> {
    public static final long DURATION = 200L;
    public boolean animating;

    public BottomLayoutBehavior() {
    }

    public BottomLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dy < 0 && !animating && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    public void hide(View child) {
        ViewCompat.animate(child).translationY(child.getHeight()).setDuration(DURATION)
                .setListener(new BottomLayoutAnimListener(this)).start();
    }

    public void show(View child) {
        child.setVisibility(View.VISIBLE);
        ViewCompat.animate(child).translationY(0f).setDuration(DURATION).setListener(null).start();
    }
}
