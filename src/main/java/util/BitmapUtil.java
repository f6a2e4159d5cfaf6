package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bitmap helpers of the keyboard, theme, sticker and DIY screens: alpha, tinting, blur, scaling and saving. */
public final class BitmapUtil {
    public static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /** The color with its alpha set to the given 0-255 value. */
    public static int withAlpha(int alpha, int color) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** The drawable resource as a bitmap, drawn at its own size when it isn't one. */
    public static Bitmap getBitmap(Resources res, int resId) {
        Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The drawable resource as a bitmap, its opaque pixels painted in the color. */
    public static Bitmap tintBitmap(Resources res, int resId, int color) {
        Bitmap source = getBitmap(res, resId);
        if (source == null) {
            return null;
        }
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        return tinted;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(Context context, int resId, int color) {
        return tintDrawable(ContextCompat.getDrawable(context, resId), color);
    }

    /** A copy of the bitmap blurred by a box blur of the radius (in pixels), run twice each way. */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, r, 1, width);
            boxBlur(buffer, pixels, height, width, r, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each line of {@code count} pixels (step {@code step}, lines {@code lineStep} apart) over 2r+1. */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0, n = 0;
            for (int k = 0; k <= Math.min(count - 1, r); k++) {
                int p = in[base + k * step];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
                n++;
            }
            for (int i = 0; i < count; i++) {
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
                if (i + r + 1 < count) {
                    int p = in[base + (i + r + 1) * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                    n++;
                }
                if (i - r >= 0) {
                    int p = in[base + (i - r) * step];
                    a -= p >>> 24;
                    red -= (p >> 16) & 0xFF;
                    green -= (p >> 8) & 0xFF;
                    blue -= p & 0xFF;
                    n--;
                }
            }
        }
    }

    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap to the file (making its folder); the file, or null when it can't be written. */
    public static File saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
