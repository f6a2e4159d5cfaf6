/*
 * Loads an image from a content Uri as a bitmap, downsampled when its longer side exceeds 1920
 * pixels and rotated to match its EXIF orientation. It returns null when the Uri cannot be opened
 * or decoding fails. The Uri is opened twice: once to read EXIF and once to decode. create copies
 * the captured view model, Uri and context into a fresh instance, and invoke runs that copy's body
 * at once with Unit.
 */
package theme.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/* compiled from: ImageCropViewModel.kt */
@DebugMetadata(c = "com.bralerix.tortaren.crop.ImageCropViewModel$getBitmapFromUri$2", f = "ImageCropViewModel.kt", l = {}, m = "invokeSuspend")
public final class BitmapFromUriSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CropViewModel viewModel;
    public final Uri uri;
    public final Context context;

    // Reads the EXIF orientation, then decodes a downsampled bitmap and rotates it upright.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        try {
            ParcelFileDescriptor descriptor;
            try {
                descriptor = this.context.getContentResolver().openFileDescriptor(this.uri, "r");
            } catch (IOException e) {
                e.printStackTrace();
                descriptor = null;
            }
            // Stays 0 when EXIF cannot be read or the tag is missing, because 1 is the default
            // passed below.
            int rotation = 0;
            FileDescriptor fileDescriptor = descriptor != null ? descriptor.getFileDescriptor() : null;
            if (fileDescriptor != null) {
                try {
                    // Only orientations 3, 6 and 8 set a rotation; any other value, mirrored ones
                    // included, leaves the image unrotated.
                    int orientation = new ExifInterface(fileDescriptor).getAttributeInt("Orientation", 1);
                    if (orientation == 3) {
                        rotation = 180;
                    } else if (orientation == 6) {
                        rotation = 90;
                    } else if (orientation == 8) {
                        rotation = 270;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ParcelFileDescriptor imageDescriptor;
            try {
                imageDescriptor = this.context.getContentResolver().openFileDescriptor(this.uri, "r");
            } catch (IOException e) {
                e.printStackTrace();
                imageDescriptor = null;
            }
            // Without a second descriptor there is nothing to decode, so null is returned.
            if (imageDescriptor == null) {
                return null;
            }
            FileDescriptor imageFileDescriptor = imageDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(imageFileDescriptor, null, options);
            options.inSampleSize = 1;
            int max = Math.max(options.outWidth, options.outHeight);
            // inSampleSize grows by one per halving. For a 4000x3000 image, 4000 halves to 2000
            // and then 1000, ending at 3. BitmapFactory rounds non-power-of-two sizes down, so the
            // image decodes at 1/2, about 2000x1500.
            while (max > 1920) {
                max /= 2;
                options.inSampleSize++;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(imageFileDescriptor, null, options);
            imageDescriptor.close();
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // A rotation of 90 or 270 swaps width and height, and filtering is on for the
                // resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public BitmapFromUriSuspend(CropViewModel cropViewModel, Uri uri, Context context, Continuation<? super BitmapFromUriSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cropViewModel;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BitmapFromUriSuspend(this.viewModel, this.uri, this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BitmapFromUriSuspend) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
