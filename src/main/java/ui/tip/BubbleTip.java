package ui.tip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.widget.bubble.BubbleLayout;

/**
 * A tip bubble with an arrow pointing at an anchor view, shown in a {@link BubbleLayout}: below the anchor
 * (arrow on top) unless {@link #above} is set.
 */
public final class BubbleTip {
    public final BubbleLayout layout;
    public final View content;
    public View anchor;
    public boolean above = true;
    public int arrowWidth;
    public int arrowHeight;
    public int cornerRadius;
    public int backgroundColor;
    public int paddingX;
    public int paddingY;

    public BubbleTip(BubbleLayout layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    /** Places the bubble at the anchor (centred on it, kept inside the layout) and shows it. */
    public final void show() {
        FrameLayout bubble = new FrameLayout(layout.getContext());
        bubble.setPadding(paddingX, paddingY + (above ? 0 : arrowHeight), paddingX, paddingY + (above ? arrowHeight : 0));
        bubble.addView(content);
        bubble.setBackground(new BubbleDrawable());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(layout.getWidth() > 0 ? layout.getWidth() : 0,
                layout.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        bubble.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int bubbleWidth = bubble.getMeasuredWidth();
        int bubbleHeight = bubble.getMeasuredHeight();

        int[] layoutPos = new int[2];
        int[] anchorPos = new int[2];
        layout.getLocationInWindow(layoutPos);
        int anchorX = 0;
        int anchorTop = 0;
        int anchorWidth = 0;
        int anchorHeight = 0;
        if (anchor != null) {
            anchor.getLocationInWindow(anchorPos);
            anchorX = anchorPos[0] - layoutPos[0];
            anchorTop = anchorPos[1] - layoutPos[1];
            anchorWidth = anchor.getWidth();
            anchorHeight = anchor.getHeight();
        }
        int x = anchorX + anchorWidth / 2 - bubbleWidth / 2;
        x = Math.max(0, Math.min(x, Math.max(0, layout.getWidth() - bubbleWidth)));
        int y = above ? anchorTop - bubbleHeight : anchorTop + anchorHeight;
        arrowCenter = anchorX + anchorWidth / 2f - x;
        layout.show(bubble, x, y);
    }

    private float arrowCenter;

    /** Rounded rectangle in the background colour with the arrow on the anchor's side. */
    private final class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(backgroundColor);
            float width = getBounds().width();
            float height = getBounds().height();
            float top = above ? 0 : arrowHeight;
            float bottom = above ? height - arrowHeight : height;
            canvas.drawRoundRect(new RectF(0, top, width, bottom), cornerRadius, cornerRadius, paint);
            float center = Math.max(arrowWidth / 2f, Math.min(arrowCenter, width - arrowWidth / 2f));
            path.reset();
            if (above) {
                path.moveTo(center - arrowWidth / 2f, bottom);
                path.lineTo(center, height);
                path.lineTo(center + arrowWidth / 2f, bottom);
            } else {
                path.moveTo(center - arrowWidth / 2f, top);
                path.lineTo(center, 0);
                path.lineTo(center + arrowWidth / 2f, top);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
