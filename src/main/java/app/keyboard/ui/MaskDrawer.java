/*
 * Erases a mask shape from what is already drawn on a canvas. drawMask renders the mask drawable
 * as a bitmap of the target size and draws it with a DST_OUT transfer mode, so the mask's opaque
 * pixels clear the destination and its transparent pixels leave it as it was. Rendered bitmaps are
 * cached by drawable hash, drawable state and size, and the Paint, the cache and the transfer mode
 * are created on first use.
 */
package app.keyboard.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import util.BitmapUtil;

public final class MaskDrawer {
    public Paint paint;
    public SparseArray<Bitmap> bitmapCache;

    public PorterDuffXfermode xfermode = null;
    public boolean dirty = false;
    public boolean active = false;
    public boolean ready = false;
    public boolean locked = false;

    /**
     * The canvas is shifted to the target's corner so the bitmap is drawn at 0,0, then shifted
     * back; a width or height of 0 or less draws nothing.
     */
    public final void drawMask(Drawable maskDrawable, Canvas canvas, int left, int top, int width, int height) {
        Bitmap bitmap;
        canvas.translate((float)left, (float)top);
        if (this.paint == null) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        Paint paint = this.paint;
        // Set for this draw only and cleared again below, so the paint carries no mode between
        // calls.
        paint.setXfermode(this.getXfermode());
        if (this.bitmapCache == null) {
            this.bitmapCache = new SparseArray<>();
        }
        // Cache key built from the drawable, its current state and the target size
        int cacheKey = maskDrawable.hashCode() + 31;
        for (int i : maskDrawable.getState()) {
            cacheKey = i + cacheKey * 31;
        }
        int w = width;
        int sizeKey = cacheKey * 31 + width;
        int h = height;
        int fullKey = sizeKey * 31 + height;
        SparseArray<Bitmap> sparseArray = this.bitmapCache;
        Bitmap bitmap1 = sparseArray.get(fullKey);

        if (bitmap1 == null) {
            // ALPHA_8 keeps only alpha, which is all DST_OUT reads from the source.
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            String tag = BitmapUtil.TAG;
            if (w > 0 && h > 0) {
                if (maskDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                }
                else {
                    bitmap = null;
                }
                if(bitmap != null) {
                    // A BitmapDrawable's bitmap is scaled without filtering and keeps its own
                    // config; other drawables are drawn into a fresh ALPHA_8 bitmap.
                    bitmap1 = Bitmap.createScaledBitmap(bitmap, w, h, false);
                }
                else {
                    Bitmap bitmap2 = Bitmap.createBitmap(w, h, config);
                    Canvas canvas_ = new Canvas(bitmap2);
                    // This changes the drawable's own bounds to the bitmap size.
                    maskDrawable.setBounds(0,0,w,h);
                    maskDrawable.draw(canvas_);
                    bitmap1 = bitmap2;
                }
            }
            else {
                bitmap1 = null;
            }
            if (bitmap1 != null) {
                bitmapCache.put(fullKey, bitmap1);
            }
        }
        if (bitmap1 != null) {
            canvas.drawBitmap(bitmap1, 0f, 0f, paint);
        }
        paint.setXfermode(null);
        canvas.translate((float)(-left), (float)(-top));
    }

    @NonNull
    public final Xfermode getXfermode() {
        if (this.xfermode == null) {
            this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        Xfermode xfermode1 = xfermode;
        return (Xfermode) xfermode1;
    }

    public MaskDrawer() {
    }
}
