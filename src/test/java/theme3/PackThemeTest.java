package theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;
import static starts.TestScreens.waitFor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.service.PackThemeDownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;
import theme.ThemeResourceProvider;
import util.Prefs;

/** A downloaded pack theme: applied, it is remembered and announced; its saved list loads again in the background. */
@RunWith(RobolectricTestRunner.class)
public class PackThemeTest {
    private static final ThemeManager THEMES = ThemeManager.SingletonHolder.INSTANCE;
    private static final String PKG = "com.ikeyboard.theme.galaxy.gold";
    private ThemeLoader.ThemeLoadListener listener; // the loader holds it weakly

    @Rule
    public final ExternalResource server = contentServer();

    // the pack download the detail pages start, run by the app's service against the content server
    private static ThemeResourceProvider download() throws Exception {
        String url = ContentServer.get().baseUrl + "/files/theme/galaxy_gold.7z";
        PackThemeDownloadService service = Robolectric.buildService(PackThemeDownloadService.class).create().get();
        Thread worker = new Thread(() -> service.download(url, PKG));
        worker.start();
        waitFor(200, () -> !worker.isAlive());
        return THEMES.findPackTheme(PKG);
    }

    @Test
    public void anAppliedPackThemeIsSavedAnnouncedAndChosenAgainAtStart() throws Exception {
        ThemeResourceProvider pack = download();
        Context context = RuntimeEnvironment.getApplication();
        int[] refreshes = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("action_refresh_keyboard"));

        THEMES.applyTheme(pack);
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes[0]);
        assertEquals(PKG, THEMES.currentTheme.themeId);
        assertEquals(PKG, Prefs.getString("pref_pack_theme_package_name", ""));

        THEMES.resolveCurrentTheme(context);
        assertEquals(5, THEMES.currentTheme.themeType);
        assertEquals("Galaxy Gold", ((ThemeResourceProvider) THEMES.currentTheme).getName());
    }

    @Test
    public void theSavedPackThemesLoadAgainInTheBackground() throws Exception {
        download();
        THEMES.packThemes.clear();
        THEMES.themeLoader.packLoaded = false;
        THEMES.themeLoader.scanTask = null;
        boolean[] loaded = {false};
        listener = () -> loaded[0] = true;
        THEMES.startThemeLoad(listener);
        waitFor(200, () -> loaded[0]);
        assertTrue(loaded[0]);
        assertEquals("Galaxy Gold", THEMES.findPackTheme(PKG).getName());
    }
}
