/*
 * Draws a touch ripple on a text view: a translucent circle that grows from the touch point until
 * it covers the farthest corner. onTouchEvent records the point, the radius limit and the growth
 * step on press and speeds the step up on release. onDraw then grows the circle frame by frame,
 * re-posting itself until the limit is passed and rippleIdle is true again. onMeasure keeps bounds
 * matching the view's size, which the radius limit is measured against.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

/**
 * 点击的时候水波纹效果
 */
public class RippleTextView extends AppCompatTextView {

    public final Rect bounds = new Rect();
    /**
     * 点击时产生的水滴
     */
    public Paint ripplePaint;
    public int touchX;
    public int touchY;
    public int maxRadius;
    public int currentRadius;
    /**
     * 扩散速度
     */
    public int rippleStep;
    /**
     * Sets the pace: the step per frame is maxRadius / rippleDuration / 2.
     */
    public int rippleDuration;
    public boolean rippleIdle;

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Low-alpha black, so the circle tints the text instead of hiding it.
        ripplePaint.setColor(0x10000000);
        rippleDuration = 24;
        rippleIdle = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!rippleIdle) {
            // The overlay is drawn before super.onDraw so the text stays on top of it.
            canvas.drawColor(0x08000000);
            super.onDraw(canvas);
            // With a step of 0 nothing grows and no further frame is posted until another touch
            // sets a step.
            if (rippleStep == 0) {
                return;
            }
            currentRadius += rippleStep;
            // Once past the limit, one last full-size circle is drawn and the view goes idle; the
            // post below still brings one more frame, which takes the idle branch and draws only
            // the text.
            if (currentRadius > maxRadius) {
                currentRadius = 0;
                canvas.drawCircle(touchX, touchY, maxRadius, ripplePaint);
                rippleIdle = true;
            } else {
                canvas.drawCircle(touchX, touchY, currentRadius, ripplePaint);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds start at 0,0 because the touch coordinates used against them are relative to this
        // view.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                rippleIdle = false;
                int pointerIndex = MotionEventCompat.getActionIndex(event);
                int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                if (pointerId != -1) {
                    touchX = (int) MotionEventCompat.getX(event, pointerIndex);
                    touchY = (int) MotionEventCompat.getY(event, pointerIndex);
                    // Distances from the touch point to the four corners; the largest becomes
                    // maxRadius so the finished circle reaches every corner.
                    int radius1 = (int) Math.sqrt(
                            (bounds.left - touchX) * (bounds.left - touchX) + (bounds.top
                                    - touchY) * (bounds.top - touchY));
                    int radius2 = (int) Math.sqrt(
                            (bounds.right - touchX) * (bounds.right - touchX) + (bounds.top
                                    - touchY) * (bounds.top - touchY));
                    int radius3 = (int) Math.sqrt(
                            (bounds.left - touchX) * (bounds.left - touchX) + (bounds.bottom
                                    - touchY) * (bounds.bottom - touchY));
                    int radius4 = (int) Math.sqrt(
                            (bounds.right - touchX) * (bounds.right - touchX) + (bounds.bottom
                                    - touchY) * (bounds.bottom - touchY));
                    maxRadius = radius1;
                    if (radius2 > maxRadius) {
                        maxRadius = radius2;
                    }
                    if (radius3 > maxRadius) {
                        maxRadius = radius3;
                    }
                    if (radius4 > maxRadius) {
                        maxRadius = radius4;
                    }
                    // For a 200x100 view touched at (50,50) the corner distances are 70, 158, 70
                    // and 158, so maxRadius is 158 and the step is 158/24/2 = 3 by integer
                    // division; any maxRadius under 48 gives a step of 0.
                    rippleStep = maxRadius / rippleDuration / 2;
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release makes the rest of the ripple grow faster; the compound assignment
                // truncates, so a step of 3 becomes 7.
                rippleStep *= 2.5f;
                break;
        }
        // The event still goes to the superclass, so the usual click and press handling runs.
        return super.onTouchEvent(event);
    }
}
