/*
 * Saves a bitmap as a quality-100 JPEG named theme_background.jpg in the custom_theme subfolder
 * and returns a content Uri for it from FileProvider, or null on any exception. create copies the
 * context and bitmap into a fresh instance, and invoke runs its body at once.
 */
package theme.crop;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.BitmapUtil;
import app.common.FileUtils;
import app.util.Logger;

/* compiled from: ImageCropViewModel.kt */
@DebugMetadata(c = "com.bralerix.tortaren.crop.ImageCropViewModel$saveBitmap$2", f = "ImageCropViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Bitmap bitmap;

    // Writes the bitmap as a JPEG into the custom theme folder and returns its content Uri.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            File directory = FileUtils.getSubDir(this.context, "custom_theme");
            // Every call targets the same file name in the same folder.
            File file = BitmapUtil.saveBitmap(this.bitmap, new File(directory, "theme_background.jpg"), Bitmap.CompressFormat.JPEG, 100);
            // getUriForFile throws IllegalArgumentException when the authority does not match a
            // declared provider or the folder is outside its configured paths; the catch below
            // turns that into a null result.
            return FileProvider.getUriForFile(this.context, "com.ikeyboard.theme.crystal.diamonds.provider.files", file);
        } catch (Exception e) {
            // Any failure is logged and the caller gets null, so callers must check for it.
            Logger.logException(e);
            return null;
        }
    }

    public SaveBitmapSuspend(Context context, Bitmap bitmap, Continuation<? super SaveBitmapSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveBitmapSuspend(this.context, this.bitmap, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveBitmapSuspend) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
