/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns that same bitmap object.
 * It wraps the bitmap in an input allocation, runs the blur into an output allocation of the same
 * type, then copies the result back over the source pixels. The finally block releases the
 * RenderScript objects whether the blur succeeds or throws.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurHelper {

    public static Bitmap blur(Context context, Bitmap afterBlurBitmap, int blurRaidus) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, afterBlurBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output is typed from the input so that it has the bitmap's size and format,
            // which the later copyTo back into the bitmap requires.
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The intrinsic accepts radii above 0 and up to 25, and any other value throws.
            blur.setRadius(blurRaidus);
            blur.forEach(output);
            // This overwrites the caller's bitmap, so the returned object is the argument itself.
            output.copyTo(afterBlurBitmap);
        } finally {
            if (rs != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later this releases every RenderScript context the process
                    // created, not only rs.
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return afterBlurBitmap;
    }
}
