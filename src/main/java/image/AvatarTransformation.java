package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** An author's or uploader's avatar: the picture cut to a circle with a thin white ring (1dp) around it. */
public final class AvatarTransformation extends BitmapTransformation {
    private static final String ID = "image.AvatarTransformation";
    private final float ringWidth;

    public AvatarTransformation(Context context) {
        this.ringWidth = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(ringWidth);
        ring.setColor(0xFFFFFFFF);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - ringWidth / 2f, ring);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + ringWidth).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation && ((AvatarTransformation) o).ringWidth == ringWidth;
    }

    @Override
    public int hashCode() {
        return (ID + ringWidth).hashCode();
    }
}
