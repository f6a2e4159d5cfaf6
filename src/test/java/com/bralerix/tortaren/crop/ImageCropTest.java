package com.bralerix.tortaren.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The crop page: the picked picture is cut to the keyboard preview's shape and handed back as the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theCroppedPictureHasThePreviewsShape() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        Bitmap square = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = ImageCropActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(file))
                .putExtra(ImageCropActivity.EXTRA_RATIO, 2f);
        ImageCropActivity page = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        waitFor(() -> page.viewModel.bitmap.getValue() != null);

        page.findViewById(R.id.crop_button).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Uri cropped = shadowOf(page).getResultIntent().getData();
        assertNotNull(cropped);
        Bitmap result;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(cropped)) {
            result = BitmapFactory.decodeStream(in);
        }
        assertTrue(Math.abs(result.getWidth() / (float) result.getHeight() - 2f) < 0.1f);
        int middle = result.getPixel(result.getWidth() / 2, result.getHeight() / 2); // saved as JPEG: nearly blue
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16 && Color.green(middle) < 16);
    }
}
