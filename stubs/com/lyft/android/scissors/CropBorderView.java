// Stand-in for the crop view of com.lyft.android:scissors (not served here): an image view that shows the picture with the crop border over it.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The viewport is the largest centred rectangle of the view with the set width / height ratio (the view's own
 * shape for none); the picture is scaled to cover it, centred. crop() returns the part of the picture inside it.
 */
public class CropBorderView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF viewport = new RectF();
    private Bitmap bitmap;
    private float viewportRatio;

    public CropBorderView(Context context) {
        this(context, null);
    }

    public CropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setViewportRatio(float ratio) {
        viewportRatio = ratio;
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = viewportRatio > 0f ? viewportRatio : (float) width / height;
        float viewportWidth = width;
        float viewportHeight = width / ratio;
        if (viewportHeight > height) {
            viewportHeight = height;
            viewportWidth = height * ratio;
        }
        viewport.set((width - viewportWidth) / 2f, (height - viewportHeight) / 2f,
                (width + viewportWidth) / 2f, (height + viewportHeight) / 2f);
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = Math.max(viewportWidth / bitmap.getWidth(), viewportHeight / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(viewport.centerX() - bitmap.getWidth() * scale / 2f,
                    viewport.centerY() - bitmap.getHeight() * scale / 2f);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    /** The part of the picture inside the viewport, or null when there is no picture. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        if (viewport.isEmpty()) {
            return bitmap;
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF area = new RectF(viewport);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        if (viewport.isEmpty()) {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        } else {
            canvas.drawRect(viewport.left + half, viewport.top + half, viewport.right - half, viewport.bottom - half, borderPaint);
        }
    }
}
