/*
 * Turns a Glide source bitmap into a same-sized ARGB_8888 copy whose chosen corners are cut into
 * quarter circles of the given radius. It does this by filling a few round rects and plain rects
 * with a shader over the source. The corner layout is picked by the value
 * CornerTypes.getCornerType returns for the constant 1. toString feeds the disk cache key, and
 * equals and hashCode both depend on radius alone, so instances with equal radii are
 * interchangeable to Glide.
 */
package widget.support;

import text.TextBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import h.CornerTypes;

import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Set from radius only in the constructor; both fields are public, so assigning radius later
     * leaves diameter unchanged and the round rects no longer match the radius.
     */
    public int diameter;
    public int radius;

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide keys cached results by these bytes, so any change to the toString text changes the
        // key and misses results stored under the old one.
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @NonNull
    @Override
    public final String toString() {
        // The margin is written as a fixed 0 and the corner type as the name CornerTypes gives for
        // 1, so only radius and diameter vary between keys.
        StringBuilder stringBuilder = TextBuilder.newBuilder("RoundedTransformation(radius=");
        stringBuilder.append(this.radius).append(", margin=").append(0).append(", diameter=");
        stringBuilder.append(this.diameter);
        stringBuilder.append(", cornerType=");
        stringBuilder.append(CornerTypes.name(1));
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Comparing radius alone keeps equals consistent with hashCode; diameter is not compared
        // because it follows from radius at construction.
        return obj instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) obj).radius == this.radius;
    }

    @Override
    public final int hashCode() {
        // Example: radius 8 gives 1475 + 80000 = 81475.
        return 1475 + this.radius * 10000;
    }

    public RoundedCornersTransformation(int i) {
        this.radius = i;
        // Example: radius 8 gives diameter 16, the side of the square that bounds one curved
        // corner drawn by drawRoundRect.
        this.diameter = this.radius * 2;
    }

    @NonNull
    @Override
    public final Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2) {
        // The requested size i and i2 is ignored, so the result has the source's width and height
        // on both paths: the pooled bitmap when the pool has one, otherwise a new one.
        Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Marks the result as having alpha so the pixels left undrawn outside each curved corner
        // are treated as transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader is not moved and both bitmaps are the same size, so every shape filled with
        // this paint shows the source pixels at the same coordinates. The shapes below only choose
        // which areas get copied, and where they overlap the same pixels are painted again.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With this inset at 0, width and height are the full source size, and the zero terms
        // added below keep each shape against the bitmap edges.
        float autoShrink = (float) 0;
        float width = ((float) bitmap.getWidth()) - autoShrink;
        float height = ((float) bitmap.getHeight()) - autoShrink;
        RectF rectF;
        RectF rectF2;
        // Each case draws round rects one diameter wide or tall along the edges whose corners
        // should curve, then plain rects covering the rest, so any corner without a round rect
        // stays square.
        switch (CornerTypes.getCornerType(1)) {
            case 1:
                // Example for a 100x100 source with radius 8: (0,0,16,16) curves the top-left
                // corner, (0,8,8,100) fills the strip below it and (8,0,100,100) fills everything
                // to its right, so only the top-left corner is cut.
                rectF = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, ((float) 0) + ((float) this.radius), ((float) 0) + ((float) this.radius), height);
                canvas.drawRect(rectF2, paint);
                rectF2 = new RectF(((float) 0) + ((float) this.radius), autoShrink, width, height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 2:
                // The same layout mirrored onto the right edge, so only the top-right corner
                // curves.
                rectF = new RectF((width - ((float) this.diameter)) + ((float) 0), autoShrink, width, ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, (width - ((float) this.radius)) + ((float) 0), height);
                canvas.drawRect(rectF2, paint);
                rectF2 = new RectF((width - ((float) this.radius)) + ((float) 0), ((float) 0) + ((float) this.radius), width, height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 3:
                // Only the bottom-left corner curves here, and the next case curves only the
                // bottom-right.
                rectF = new RectF(autoShrink, (height - ((float) this.diameter)) + ((float) 0), ((float) 0) + ((float) this.diameter), height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF2, paint);
                rectF2 = new RectF(((float) 0) + ((float) this.radius), autoShrink, width, height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 4:
                rectF = new RectF((width - ((float) this.diameter)) + ((float) 0), (height - ((float) this.diameter)) + ((float) 0), width, height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, (width - ((float) this.radius)) + ((float) 0), height);
                canvas.drawRect(rectF2, paint);
                rectF2 = new RectF((width - ((float) this.radius)) + ((float) 0), autoShrink, width, (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF2, paint);
                return result;
            case 5:
                // A full-width round rect one diameter tall curves both top corners; the rect
                // starting at radius covers its lower half and the rest of the image.
                rectF = new RectF(autoShrink, autoShrink, width, ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, ((float) 0) + ((float) this.radius), width, height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 6:
                // Both bottom corners curve, with the rect above reaching down to height minus
                // radius.
                rectF = new RectF(autoShrink, (height - ((float) this.diameter)) + ((float) 0), width, height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, width, (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF2, paint);
                return result;
            case 7:
                // The left-hand equivalent: both left corners curve, and the next case does the
                // same for both right corners.
                rectF = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(((float) 0) + ((float) this.radius), autoShrink, width, height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 8:
                rectF = new RectF(width - ((float) this.diameter), autoShrink, width, height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, width - ((float) this.radius), height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 9:
                // Example for 100x100 with radius 8: the bottom strip (0,84,100,100) and the right
                // strip (84,0,100,100) curve three corners, and (0,0,92,92) fills the inside and
                // keeps the top-left corner square.
                rectF = new RectF(autoShrink, (height - ((float) this.diameter)) + ((float) 0), width, height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(width - ((float) this.diameter), autoShrink, width, height);
                canvas.drawRoundRect(rectF2, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, autoShrink, (width - ((float) this.radius)) + ((float) 0), (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF2, paint);
                return result;
            case 10:
                // Left and bottom strips curve three corners, and the last rect keeps the
                // top-right square; the next case keeps the bottom-left square instead.
                rectF = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, (height - ((float) this.diameter)) + ((float) 0), width, height);
                canvas.drawRoundRect(rectF2, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(((float) 0) + ((float) this.radius), autoShrink, width, (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF2, paint);
                return result;
            case 11:
                rectF = new RectF(autoShrink, autoShrink, width, ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(width - ((float) this.diameter), autoShrink, width, height);
                canvas.drawRoundRect(rectF2, (float) this.radius, (float) this.radius, paint);
                rectF2 = new RectF(autoShrink, ((float) 0) + ((float) this.radius), (width - ((float) this.radius)) + ((float) 0), height);
                canvas.drawRect(rectF2, paint);
                return result;
            case 12:
                // The top and left strips curve three corners; the rect from (radius, radius) to
                // the far corner fills the rest and keeps the bottom-right square.
                rectF = new RectF(autoShrink, autoShrink, width, ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF(((float) 0) + ((float) this.radius), ((float) 0) + ((float) this.radius), width, height);
                canvas.drawRect(rectF, paint);
                return result;
            case 13:
                // Opposite corners: top-left and bottom-right curve, while the two rects reach
                // into the top-right and bottom-left corners so those stay square.
                rectF = new RectF(autoShrink, autoShrink, ((float) 0) + ((float) this.diameter), ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF((width - ((float) this.diameter)) + ((float) 0), (height - ((float) this.diameter)) + ((float) 0), width, height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF(autoShrink, ((float) 0) + ((float) this.radius), width - ((float) this.diameter), height);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(((float) 0) + ((float) this.diameter), autoShrink, width, (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF, paint);
                return result;
            case 14:
                // The other diagonal: top-right and bottom-left curve, and the two overlapping
                // rects cover the square top-left and bottom-right corners.
                rectF = new RectF((width - ((float) this.diameter)) + ((float) 0), autoShrink, width, ((float) 0) + ((float) this.diameter));
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF(autoShrink, (height - ((float) this.diameter)) + ((float) 0), ((float) 0) + ((float) this.diameter), height);
                canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
                rectF = new RectF(autoShrink, autoShrink, (width - ((float) this.radius)) + ((float) 0), (height - ((float) this.radius)) + ((float) 0));
                canvas.drawRect(rectF, paint);
                rectF = new RectF(((float) 0) + ((float) this.radius), ((float) 0) + ((float) this.radius), width, height);
                canvas.drawRect(rectF, paint);
                return result;
            default:
                // Any other value curves all four corners with one round rect over the whole
                // bitmap, drawn after the switch.
                rectF = new RectF(autoShrink, autoShrink, width, height);
                break;
        }
        canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, paint);
        return result;
    }
}
