package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.settings.AppSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Sharing the app: the settings list's last row, Share, offers a text with the Play Store link to any app. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
    @Test
    public void theShareRowOffersTheAppNameAndItsStoreLink() throws Exception {
        AppSettingsActivity page = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        RecyclerView list = page.getBinding().list;
        for (int i = 0; i < 100 && list.getChildCount() < 6; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        list.getChildAt(5).performClick();
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(page.getString(com.ikeyboard.theme.crystal.diamonds.R.string.app_name) + " "));
        assertTrue(text.contains(" https://play.google.com/store/apps/details?id="));
    }
}
