package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;

import app.listeners.SettingService;
import util.DensityUtils;

/**
 * The keyboard size frame of the size popup: dragging its top edge sets the keys' height; in float mode its left and
 * right edges set the keyboard's width and position. Its edges stick out by a handle of 25dp around the keyboard.
 * Each change is reported to the listener with the edge moved (0 top, 1 left, 2 right).
 */
public class DragScaleLayout extends RelativeLayout {
    public static final int EDGE_TOP = 0;
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    public interface OnScaleViewEventListener {
        void onSizeChanged(int edge);
    }

    public LatinIME latinIme;
    public OnScaleViewEventListener listener;
    /** The highest the top edge may go (below the status bar and toolbar). */
    public int compateMargTop;
    private int edge = -1;
    private float lastX;
    private float lastY;

    public DragScaleLayout(Context context) {
        super(context);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLatinIme(LatinIME latinIme) {
        this.latinIme = latinIme;
    }

    public void setOnScaleViewEventListener(OnScaleViewEventListener listener) {
        this.listener = listener;
    }

    public void setCompateMargTop(int marginTop) {
        this.compateMargTop = marginTop;
    }

    /** The handle around the keyboard. */
    public int getExtraHeight() {
        return DensityUtils.dpToPx(getContext(), 25.0F);
    }

    public int getKeyboardWidth() {
        return getWidth() - 2 * getExtraHeight();
    }

    public int getKeyboardLeftMargin() {
        return ((LayoutParams) getLayoutParams()).leftMargin + getExtraHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int handle = getExtraHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (event.getY() <= handle) {
                    edge = EDGE_TOP;
                } else if (util.DensityUtils.isFloatKeyboardShown() && event.getX() <= handle) {
                    edge = EDGE_LEFT;
                } else if (util.DensityUtils.isFloatKeyboardShown() && event.getX() >= getWidth() - handle) {
                    edge = EDGE_RIGHT;
                } else {
                    edge = -1;
                }
                return edge != -1;
            case MotionEvent.ACTION_MOVE:
                if (edge == -1) {
                    return false;
                }
                int dx = Math.round(event.getRawX() - lastX);
                int dy = Math.round(event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                LayoutParams params = (LayoutParams) getLayoutParams();
                if (edge == EDGE_TOP) {
                    int top = Math.max(compateMargTop, params.topMargin + dy);
                    int keysHeight = SettingService.getKeyboardHeight(getContext()) - (top - params.topMargin);
                    if (keysHeight <= 4 * handle) {
                        return true;
                    }
                    params.topMargin = top;
                    SettingService.setKeyboardHeight(keysHeight);
                } else {
                    int width = params.width > 0 ? params.width : getWidth();
                    if (edge == EDGE_LEFT) {
                        params.leftMargin += dx;
                        width -= dx;
                    } else {
                        width += dx;
                    }
                    if (width - 2 * handle <= 4 * handle) {
                        return true;
                    }
                    params.width = width;
                }
                setLayoutParams(params);
                if (listener != null) {
                    listener.onSizeChanged(edge);
                }
                return true;
            default:
                edge = -1;
                return true;
        }
    }
}
