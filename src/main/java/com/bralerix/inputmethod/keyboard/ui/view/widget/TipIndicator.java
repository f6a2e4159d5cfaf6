package com.bralerix.inputmethod.keyboard.ui.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots. The dot of the current page is drawn large; when the page moves, {@link #animator} grows the
 * new dot from the small radius to the large one (its update listeners call {@link #updateAnimation}).
 */
public class TipIndicator extends View {
    public int count;
    public int position;
    public int normalRadius;
    public int selectedRadius;
    public int spacing;
    public int normalColor = 0x66FFFFFF;
    public int selectedColor = 0xFFFFFFFF;
    /** Radius of the dot being animated, and whether it is the dot after (true) or before the last one. */
    public int animatedRadius;
    public boolean forward;
    public final ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TipIndicator(Context context) {
        this(context, null);
    }

    public TipIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        normalRadius = Math.round(3 * density);
        selectedRadius = Math.round(5 * density);
        spacing = Math.round(8 * density);
        animatedRadius = selectedRadius;
        animator = ValueAnimator.ofInt(normalRadius, selectedRadius);
        animator.setDuration(200);
    }

    public final void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public final void setPosition(int position) {
        this.position = Math.max(0, Math.min(position, count - 1));
        animatedRadius = selectedRadius;
        invalidate();
    }

    /** Called while the dot of the new page grows: show is true when the page moved forward. */
    public final void updateAnimation(boolean show, int radius) {
        forward = show;
        animatedRadius = radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 0 ? 0 : count * selectedRadius * 2 + (count - 1) * spacing;
        int height = selectedRadius * 2;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        int totalWidth = count * selectedRadius * 2 + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - totalWidth) / 2f + selectedRadius;
        for (int i = 0; i < count; i++) {
            boolean selected = i == position;
            paint.setColor(selected ? selectedColor : normalColor);
            canvas.drawCircle(x, cy, selected ? animatedRadius : normalRadius, paint);
            x += selectedRadius * 2 + spacing;
        }
    }
}
