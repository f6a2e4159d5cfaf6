package app.keyboard.internal;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/** The sliding key input preview: a band from where the finger went down ({@link #target}) to where it is ({@link #anchor}). */
public final class PreviewOverlay implements PreviewPlacerView.Overlay {
    public final int[] target = new int[2];
    public final int[] anchor = new int[2];
    public boolean visible;
    public final PreviewPlacerView view;
    private final Paint paint;

    public PreviewOverlay(PreviewPlacerView view, TypedArray attrs) {
        this.view = view;
        this.paint = PreviewPlacerView.trailPaint(attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            canvas.drawLine(this.target[0], this.target[1], this.anchor[0], this.anchor[1], this.paint);
        }
    }
}
