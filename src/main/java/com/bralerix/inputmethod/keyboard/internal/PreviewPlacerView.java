package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The layer over the keyboard view in the window's content (AOSP DrawingPreviewPlacerView): holds the key previews
 * and the more-keys panel, and draws its overlays (gesture trail, sliding preview) in keyboard view coordinates.
 */
public final class PreviewPlacerView extends RelativeLayout {
    /** Something drawn over the keyboard, in keyboard view coordinates. */
    public interface Overlay {
        void draw(Canvas canvas);
    }

    public final ArrayList<Overlay> listeners = new ArrayList<>();
    private final int[] origin = new int[2];

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The paint of the overlays' lines: the keyboard style's gesture trail colour. */
    public static Paint trailPaint(TypedArray keyboardStyle) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(keyboardStyle.getColor(23, 0));
        paint.setStrokeWidth(8f);
        return paint;
    }

    /** The keyboard view now stands at that place of the window, that big. */
    public void updatePosition(int[] windowLocation, int width, int height) {
        this.origin[0] = windowLocation[0];
        this.origin[1] = windowLocation[1];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(this.origin[0], this.origin[1]);
        for (Overlay overlay : this.listeners) {
            overlay.draw(canvas);
        }
        canvas.translate(-this.origin[0], -this.origin[1]);
    }
}
