/*
 * Punches a drawable's shape out of what is already drawn on a canvas. drawMasked renders the
 * drawable as a mask bitmap at the requested size and draws it at x, y with a DST_OUT transfer
 * mode, which clears destination pixels where the mask is opaque. Mask bitmaps are cached per
 * drawable, and the paint and transfer mode are created lazily and reused across calls.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

public final class MaskDrawer {
    public Paint paint;
    public ArrayMap bitmapCache;
    public PorterDuffXfermode xfermode;

    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;

    public MaskDrawer() {
        xfermode = null;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
    }

    public final void drawMasked(Drawable drawable, @NonNull Canvas canvas, int x, int y, int width, int height) {
        Bitmap bitmap;
        PorterDuffXfermode xf;
        // The canvas is shifted so the mask draws at 0,0; the shift and the paint's transfer mode
        // are undone at the end, so callers get the canvas and paint back unchanged.
        canvas.translate(((float) x), ((float) y));
        if (this.paint == null) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.paint = new Paint(1);
        }
        Paint paint = this.paint;

        paint.setXfermode(getXfermode());

        if (this.bitmapCache == null) {
            this.bitmapCache = new ArrayMap();
        }

        // cached mask bitmaps are reused while the requested size stays the same
        Bitmap cached = (Bitmap) this.bitmapCache.get(drawable);
        // The cache is keyed by drawable instance, and a size change rebuilds and replaces the
        // entry; for example, a mask cached at 100x50 and then asked for at 100x60 is redrawn at
        // 100x60.
        if (cached == null || cached.getWidth() != width || cached.getHeight() != height) {
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            // A zero or negative size makes no bitmap, so nothing is drawn and the cache keeps any
            // older entry for this drawable.
            if (width <= 0 || height <= 0) {
                bitmap = null;
            } else {
                Bitmap bs;

                if (drawable instanceof BitmapDrawable) {
                    bs = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    bs = null;
                }

                if (bs != null) {
                    // A BitmapDrawable's bitmap is scaled without filtering; other drawables are
                    // drawn into an ALPHA_8 bitmap, which stores only alpha, the one channel
                    // DST_OUT reads from the source.
                    bitmap = android.graphics.Bitmap.createScaledBitmap(bs, width, height, false);
                } else {
                    bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas1 = new Canvas(bitmap);
                    // setBounds leaves the drawable's bounds at the mask size after this call.
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas1);
                }
            }
            if (bitmap != null) {
                this.bitmapCache.put(drawable, bitmap);
            }
            cached = bitmap;
        }
        if (cached != null) {
            canvas.drawBitmap(cached, 0.0f, 0.0f, paint);
        }

        paint.setXfermode((Xfermode) null);
        canvas.translate(((float) -x), ((float) -y));
    }

    @NonNull
    public final Xfermode getXfermode() {
        if (this.xfermode == null) {
            this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        return (Xfermode) this.xfermode;
    }
}
