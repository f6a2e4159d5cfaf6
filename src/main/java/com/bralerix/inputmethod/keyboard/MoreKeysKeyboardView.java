package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.sticker.KeyActionListener;

/**
 * The keyboard of a long-pressed key's more keys (AOSP MoreKeysKeyboardView): shown above the key, it takes the rest
 * of the finger's touch; the key the finger is let go on is typed and the panel closes.
 */
public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    /** When a more-keys panel last opened (ms). */
    public static long lastOpenedTime;
    /** Where this panel's keys start, in the coordinates of the keyboard view it was opened from. */
    public int offsetX;
    public int offsetY;
    private MoreKeysPanelListener controller;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.keyboard.totalWidth + getPaddingLeft() + getPaddingRight(),
                this.keyboard.totalHeight + getPaddingTop() + getPaddingBottom());
    }

    /** Shows the panel with its keys centred over (x, y) of {@code parent}, typing through {@code listener}. */
    public void show(View parent, MoreKeysPanelListener controller, int x, int y, KeyActionListener listener) {
        this.controller = controller;
        setActionListener(listener);
        View container = getContainerView();
        int left = x - getMeasuredWidth() / 2 - container.getPaddingLeft();
        int top = y - container.getMeasuredHeight() + container.getPaddingBottom() + getPaddingBottom();
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        left = Math.max(0, Math.min(parent.getMeasuredWidth() - container.getMeasuredWidth(), left));
        container.setX(left + location[0]);
        container.setY(top + location[1]);
        this.offsetX = left + container.getPaddingLeft() + getPaddingLeft();
        this.offsetY = top + container.getPaddingTop() + getPaddingTop();
        controller.showMoreKeysPanel(this);
    }

    /** The finger that opened the panel is at (x, y) of it. */
    public void setPointer(int x, int y, int pointerId) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        onTouchEvent(down);
        down.recycle();
    }

    @Override
    public void processMotionEvent(MotionEvent event) {
        event.offsetLocation(-this.offsetX, -this.offsetY);
        onTouchEvent(event);
        event.offsetLocation(this.offsetX, this.offsetY);
    }

    @Override
    public View getContainerView() {
        return (View) getParent();
    }

    @Override
    public boolean isShowing() {
        return getContainerView().getParent() != null;
    }

    @Override
    public void dismiss() {
        if (this.controller != null) {
            this.controller.onMoreKeysPanelClosed(this);
        }
    }
}
