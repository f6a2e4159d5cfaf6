package com.bralerix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ui.roundcorner.RoundCornerHelper;

/** A FrameLayout whose corners are cut round (attributes of RoundCornerLayout: rcRadius, rcTopLeftRadius, ...). */
public class RoundFrameLayout extends FrameLayout {

    public final RoundCornerHelper cornerHelper;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerHelper = new RoundCornerHelper(context, attrs, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // the helper erases the corners from this layer and restores it
        canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        cornerHelper.draw(canvas);
    }
}
