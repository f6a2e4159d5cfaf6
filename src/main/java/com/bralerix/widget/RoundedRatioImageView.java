package com.bralerix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.common.widgets.RatioImageView;

import ui.roundcorner.RoundCornerHelper;

/** A RatioImageView whose corners are cut round (attributes of RoundCornerLayout: rcRadius, rcTopLeftRadius, ...). */
public class RoundedRatioImageView extends RatioImageView {

    public final RoundCornerHelper cornerHelper;

    public RoundedRatioImageView(Context context) {
        this(context, null);
    }

    public RoundedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerHelper = new RoundCornerHelper(context, attrs, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the helper erases the corners from this layer and restores it
        canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        cornerHelper.draw(canvas);
    }
}
