package com.bralerix.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A transparent layer over the keyboard that holds guide bubbles (tips pointing at a view). It shows while it holds
 * a bubble; a tap outside the bubble, back, or {@link #dismiss()} removes them.
 */
public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> dismiss());
        setClickable(false);
    }

    /** Shows a bubble at the given position (pixels, relative to this layout). */
    public final void show(View bubble, int x, int y) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        if (bubble.getParent() == this) {
            removeView(bubble);
        }
        addView(bubble, params);
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public final boolean isShowing() {
        return getVisibility() == VISIBLE && getChildCount() > 0;
    }

    public final void dismiss() {
        removeAllViews();
        setClickable(false);
    }
}
