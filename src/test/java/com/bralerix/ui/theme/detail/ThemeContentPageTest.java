package com.bralerix.ui.theme.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.contentServer;

import android.content.Intent;

import com.bralerix.service.PackThemeDownloadService;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import theme.detail3.ThemeState;

/** The theme content page: the server's theme; a free one's Download starts the pack download, a VIP one stays locked. */
@RunWith(RobolectricTestRunner.class)
public class ThemeContentPageTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static ThemeContentActivity open(String key) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class)
                .putExtra("key", key).putExtra("key_source", "push");
        ThemeContentActivity page = Robolectric.buildActivity(ThemeContentActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && page.getViewModel().stateData.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    @Test
    public void aFreeThemesDownloadButtonStartsThePackDownload() throws Exception {
        ThemeContentActivity page = open("emerald_shine");
        assertEquals(ThemeState.FREE, page.getViewModel().stateData.getValue());
        assertEquals("Milo", page.getViewModel().authorNameData.getValue());

        page.findViewById(R.id.tv_theme_download).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PackThemeDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.ikeyboard.theme.emerald.shine", download.getStringExtra("package_name"));
        assertTrue(download.getStringExtra("url").endsWith("/files/theme/emerald_shine.7z"));
    }

    @Test
    public void aVipThemeStaysLockedWithoutAReward() throws Exception {
        ThemeContentActivity page = open("neon_night");
        assertEquals(ThemeState.REWARD_UNLOCK, page.getViewModel().stateData.getValue());

        page.findViewById(R.id.view_ad_unlock).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(ThemeState.REWARD_UNLOCK, page.getViewModel().stateData.getValue());
    }
}
