package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.ui.Sticker2UploadStickerActivity;
import com.google.gson.JsonObject;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import server.ContentServer;
import sticker.dialog.ReportResultDialog;

/**
 * Uploading one's own stickers: the chosen picture goes up, its details are committed with the author and group the
 * user typed, the result dialog says so and, when it closes on its own, the sticker store opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerUploadTest {
    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void anUploadedPictureIsCommittedAndTheStoreOpens() throws Exception {
        File picture = new File(System.getProperty("java.io.tmpdir"), "upload_test_cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        Sticker2UploadStickerActivity activity = Robolectric.buildActivity(Sticker2UploadStickerActivity.class,
                Sticker2UploadStickerActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), paths))
                .setup().get();
        activity.nameInput.setText("Ann");
        activity.descriptionInput.setText("Cats");
        findButton(activity.getWindow().getDecorView()).performClick();

        Fragment result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            result = activity.getSupportFragmentManager().findFragmentByTag("sticker2_upload_sticker_result_dialog_fragment");
        }
        assertEquals(R.string.sticker2_upload_successful, ((ReportResultDialog) result).textRes);
        assertEquals(1, ContentServer.get().committedStickers.size());
        JsonObject committed = ContentServer.get().committedStickers.get(0);
        assertEquals("Ann", committed.get("author").getAsString());
        assertEquals("Cats", committed.get("group").getAsString());
        assertEquals(32, committed.get("width").getAsInt());
        assertTrue(committed.get("url").getAsString().contains("/files/upload/"));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Sticker2StoreOptimizedActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
