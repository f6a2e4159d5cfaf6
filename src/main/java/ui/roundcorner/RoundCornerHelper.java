/*
 * Paints an optional background colour over a view's canvas and then cuts each rounded corner out
 * of it. The constructor reads a shared radius, four per-corner radii that fall back to it, and a
 * colour from the RoundCornerLayout styleable, then sets up a paint that clears pixels. The host
 * view calls draw with a canvas whose state it saved beforehand, because draw ends by restoring
 * it.
 */
package ui.roundcorner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class RoundCornerHelper {

    /**
     * Serves as the fallback for each corner attribute that is absent; a corner whose radius is 0
     * is not cut at all.
     */
    public float defaultRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * -1 means no fill and is also the default when the colour attribute is missing.
     */
    public int color;
    public Paint paint;
    public View target;

    public RoundCornerHelper(Context context, AttributeSet attrs, View view) {
        this.paint = new Paint();
        this.target = view;
        if (attrs != null) {
            TypedArray attributeSet = null;
            if (context != null) {
                attributeSet = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            }
            if (attributeSet != null) {
                // Index 3 is the shared radius and each corner index defaults to it, so setting
                // only that attribute to 8dp rounds all four corners by 8dp.
                float radius = attributeSet.getDimension(3, 0.0f);
                this.defaultRadius = radius;
                this.topLeftRadius = attributeSet.getDimension(4, radius);
                this.topRightRadius = attributeSet.getDimension(5, radius);
                this.bottomLeftRadius = attributeSet.getDimension(1, radius);
                this.bottomRightRadius = attributeSet.getDimension(2, radius);
                this.color = attributeSet.getColor(0, -1);
                attributeSet.recycle();
            }
        }
        // Erases the corner areas from whatever was drawn beneath
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        int color = this.color;
        // Fills the whole canvas first, so the corner cuts below also remove this colour.
        if (color != -1) {
            canvas.drawColor(color);
        }
        if (this.topLeftRadius > 0.0f) {
            // Each corner shape starts on one edge, runs through the square corner along both
            // edges, and returns along a quarter arc of an oval twice the radius wide. With radius
            // 10, the top-left oval is (0,0,20,20) and the arc runs from (10,0) back to (0,10), so
            // only the area outside the curve is erased.
            Path path = new Path();
            path.moveTo(0.0f, this.topLeftRadius);
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.topLeftRadius, 0.0f);
            path.arcTo(new RectF(0.0f, 0.0f, this.topLeftRadius * 2, this.topLeftRadius * 2), -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }

        if (this.topRightRadius > 0.0f) {
            // Width and height are read at each draw, so the corners follow the view's current
            // size.
            int width = this.target.getWidth();
            Path path = new Path();
            path.moveTo(width - this.topRightRadius, 0.0f);
            path.lineTo(width, 0.0f);
            path.lineTo(width, this.topRightRadius);
            float factor = 2;
            path.arcTo(new RectF(width - (this.topRightRadius * factor), 0.0f, width, this.topRightRadius * factor), 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }

        if (this.bottomLeftRadius > 0.0f) {
            int height = this.target.getHeight();
            Path path = new Path();
            path.moveTo(0.0f, height - this.bottomLeftRadius);
            path.lineTo(0.0f, height);
            path.lineTo(this.bottomLeftRadius, height);
            float factor = 2;
            path.arcTo(new RectF(0.0f, height - (this.bottomLeftRadius * factor), this.bottomLeftRadius * factor, height), 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }

        if (this.bottomRightRadius > 0.0f) {
            int height = this.target.getHeight();
            int width = this.target.getWidth();
            Path path = new Path();
            path.moveTo(width - this.bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - this.bottomRightRadius);
            float factor = 2;
            path.arcTo(new RectF(width - (this.bottomRightRadius * factor), height - (factor * this.bottomRightRadius), width, height), 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
        // Pops the canvas state that the caller saved before calling draw.
        canvas.restore();
    }
}
