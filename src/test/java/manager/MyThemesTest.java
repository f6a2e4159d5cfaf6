package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.request.RequestManager;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.MyDownloadsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import app.theme.ui.LocalThemeViewHolder;
import app.theme.ui.ThemeGroupHeaderHolder;
import server.ContentServer;
import starts.TestScreens;
import theme3.ThemeManager;

/** My downloads' theme page: the phone's themes in groups; a tap applies one (or first opens the keyboard setup). */
@RunWith(RobolectricTestRunner.class)
public class MyThemesTest {
    private static final ThemeManager THEMES = ThemeManager.SingletonHolder.INSTANCE;
    private static final String PKG = "com.ikeyboard.theme.galaxy.gold";
    private MyDownloadsActivity page;
    private ThemeManagerFragment themes;

    // a pack theme downloaded by the app's service from the content server, as the detail pages start it
    private static void downloadPack() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        PackThemeDownloadService service = Robolectric.buildService(PackThemeDownloadService.class).create().get();
        Thread worker = new Thread(() -> service.download(ContentServer.get().baseUrl + "/files/theme/galaxy_gold.7z", PKG));
        worker.start();
        for (int i = 0; i < 200 && worker.isAlive(); i++, Thread.sleep(50)) ShadowLooper.idleMainLooper();
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private void open() throws InterruptedException {
        // a loader task an earlier test left behind never finishes under this test's looper: the page would wait on it
        THEMES.themeLoader.themeCache = null;
        THEMES.themeLoader.scanTask = null;
        THEMES.themeLoader.packLoadTask = null;
        page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "theme")).setup().get();
        themes = (ThemeManagerFragment) page.fragments.get(0);
        TestScreens.waitFor(() -> themes.progressBar.getVisibility() != View.VISIBLE); // the theme loaders run in the background
        layOut();
    }

    private void layOut() { // as the screen would, all rows on it
        ShadowLooper.idleMainLooper();
        themes.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        themes.recyclerView.layout(0, 0, 1080, 10000);
    }

    private <T> List<T> rows(Class<T> kind) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < themes.recyclerView.getChildCount(); i++) {
            Object holder = themes.recyclerView.getChildViewHolder(themes.recyclerView.getChildAt(i));
            if (kind.isInstance(holder)) rows.add(kind.cast(holder));
        }
        return rows;
    }

    private LocalThemeViewHolder card(String themeId) {
        for (LocalThemeViewHolder row : rows(LocalThemeViewHolder.class)) if (themeId.equals(row.theme.themeId)) return row;
        return null;
    }

    private String otherBuiltInTheme() { // a listed card that is neither current nor a pack theme
        for (LocalThemeViewHolder row : rows(LocalThemeViewHolder.class)) {
            String id = row.theme.themeId;
            if (id != null && !THEMES.isCurrentTheme(id) && THEMES.findPackTheme(id) == null && !PKG.equals(id)) return id;
        }
        throw new AssertionError("one built-in theme only");
    }

    @Test
    public void aDownloadedThemeIsListedAppliedOnATapAndDeletedInEditMode() throws Exception {
        downloadPack();
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
        open();
        assertEquals(context.getString(R.string.group_name_down), rows(ThemeGroupHeaderHolder.class).get(0).titleText.getText().toString());
        assertEquals(context.getString(R.string.group_name_pre_intalled), rows(ThemeGroupHeaderHolder.class).get(1).titleText.getText().toString());
        card(PKG).themeView.performClick();
        assertEquals(PKG, THEMES.currentTheme.themeId);
        String builtIn = otherBuiltInTheme();
        card(builtIn).themeView.performClick();
        assertEquals(builtIn, THEMES.currentTheme.themeId);
        themes.onUserVisibilityChanged(true); // my downloads' Edit
        layOut();
        assertEquals(View.VISIBLE, card(PKG).themeView.deleteButton.getVisibility());
        assertEquals(View.GONE, card(builtIn).themeView.deleteButton.getVisibility());
        card(PKG).themeView.deleteButton.performClick();
        layOut();
        assertNull(card(PKG));
        assertNull(THEMES.findPackTheme(PKG));
    }

    @Test
    public void beforeTheKeyboardIsSetUpATapOpensTheSetup() throws InterruptedException {
        open();
        String theme = otherBuiltInTheme();
        card(theme).themeView.performClick();
        assertEquals(SetupKeyboardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(theme, THEMES.currentTheme.themeId);
    }
}
