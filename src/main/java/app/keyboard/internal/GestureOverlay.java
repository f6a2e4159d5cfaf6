package app.keyboard.internal;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/** Draws each finger's gesture trail (a line through its points) on the preview placer, in the trail colour. */
public final class GestureOverlay implements PreviewPlacerView.Overlay {
    public final SparseArray<GestureTrail> trails = new SparseArray<>();
    public final PreviewPlacerView view;
    private final Paint paint;

    public GestureOverlay(PreviewPlacerView view, TypedArray attrs) {
        this.view = view;
        this.paint = PreviewPlacerView.trailPaint(attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (this.trails) {
            for (int i = 0; i < this.trails.size(); i++) {
                GestureTrail trail = this.trails.valueAt(i);
                synchronized (trail.lock) {
                    for (int p = 1; p < trail.points.size(); p++) {
                        int[] a = trail.points.get(p - 1);
                        int[] b = trail.points.get(p);
                        canvas.drawLine(a[0], a[1], b[0], b[1], this.paint);
                    }
                }
            }
        }
    }
}
