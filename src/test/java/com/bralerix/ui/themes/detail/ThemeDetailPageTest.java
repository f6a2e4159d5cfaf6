package com.bralerix.ui.themes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.request.RequestManager;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.binding.CardItemBinding;
import app.ui.binding.LoadingItemBinding;
import server.ContentServer;
import theme.list.ThemeListFragment;
import theme.detail3.DownloadProgressDialogFragment;
import theme.detail3.ThemeState;
import theme3.ThemeManager;

/** A store card opens the theme's detail page: its info from the server; its button downloads or tries it out. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailPageTest {
    @Before
    public void startServer() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        ThemeManager themes = ThemeManager.SingletonHolder.INSTANCE;
        themes.packThemes.remove(themes.findPackTheme("com.ikeyboard.theme.crystal.blue"));
    }

    private static Intent cardIntent() throws InterruptedException {
        FragmentActivity store = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThemeListFragment list = ThemeListFragment.companion.newInstance("hot");
        store.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(200, () -> !list.adapter.items.isEmpty());
        RecyclerView cards = list.recyclerView3;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(store).getNextStartedActivity();
    }

    @Test
    public void theCardShowsTheThemeAndItsButtonStartsTheDownload() throws Exception {
        Intent intent = cardIntent();
        assertEquals(ThemeDetailActivity.class.getName(), intent.getComponent().getClassName());
        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        waitFor(200, () -> page.getViewModel().stateData.getValue() != null);
        CardItemBinding binding = (CardItemBinding) page.getBinding();
        assertEquals("Crystal Blue", binding.labelA.getText().toString());
        assertEquals(ThemeState.FREE, page.getViewModel().stateData.getValue());

        binding.labelB.performClick();
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals(PackThemeDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.ikeyboard.theme.crystal.blue", download.getStringExtra("package_name"));
        assertEquals(Boolean.TRUE, page.getViewModel().downloading.getValue());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // the served pack holds the theme's apk: it is unpacked and added as a pack theme; the button then applies it
        runDownload(download);
        assertEquals(Boolean.FALSE, page.getViewModel().downloading.getValue());
        assertEquals(ThemeState.APPLY, page.getViewModel().stateData.getValue());
        assertEquals("Crystal Blue", ThemeManager.SingletonHolder.INSTANCE.findPackTheme("com.ikeyboard.theme.crystal.blue").getName());

        Thread.sleep(1000); // the button ignores a second tap within a second
        binding.labelB.performClick();
        Intent tryout = shadowOf(page).getNextStartedActivity();
        assertEquals("com.ikeyboard.theme.crystal.blue", tryout.getStringExtra("key_package_name"));
    }

    // the download the page asked for, as the service runs it on its own thread
    private static void runDownload(Intent download) throws InterruptedException {
        PackThemeDownloadService service = Robolectric.buildService(PackThemeDownloadService.class, download).create().get();
        Thread worker = new Thread(() -> service.download(download.getStringExtra("url"),
                download.getStringExtra("package_name")));
        worker.start();
        waitFor(200, () -> !worker.isAlive());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDownloadDialogShowsTheProgressAndItsApplyOpensTheTryout() throws Exception {
        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, cardIntent()).setup().get();
        waitFor(200, () -> page.getViewModel().stateData.getValue() != null);
        ((CardItemBinding) page.getBinding()).labelB.performClick();
        ShadowLooper.idleMainLooper();
        DownloadProgressDialogFragment dialog = (DownloadProgressDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("download_progress");
        LoadingItemBinding views = (LoadingItemBinding) dialog.getBinding();
        assertEquals("0%", views.subtitleText.getText().toString());
        assertEquals(View.GONE, views.titleText.getVisibility());

        runDownload(shadowOf(page).getNextStartedService());
        assertEquals(100, views.progressSecondary.getProgress());
        assertEquals(View.VISIBLE, views.titleText.getVisibility());
        views.titleText.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("download_progress"));
        assertEquals("com.ikeyboard.theme.crystal.blue", shadowOf(page).getNextStartedActivity().getStringExtra("key_package_name"));
    }

    @Test
    public void forTheAppliedThemeTheButtonOpensTheTryout() throws Exception {
        String applied = ThemeManager.SingletonHolder.INSTANCE.currentTheme.themeId;
        Intent intent = ThemeDetailActivity.factory.createBaseIntent(RuntimeEnvironment.getApplication(), "push")
                .putExtra("key", "crystal_blue").putExtra("package_name", applied);
        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        waitFor(200, () -> page.getViewModel().stateData.getValue() != null);
        assertEquals(ThemeState.APPLIED, page.getViewModel().stateData.getValue());

        ((CardItemBinding) page.getBinding()).labelB.performClick();
        Intent tryout = shadowOf(page).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals(applied, tryout.getStringExtra("key_package_name"));
        assertEquals(3, tryout.getIntExtra("key_tryout_type", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnknownThemeShowsTheErrorAndNoButtonState() throws Exception {
        Intent intent = ThemeDetailActivity.factory.createBaseIntent(
                RuntimeEnvironment.getApplication(), "store_single_category")
                .putExtra("key", "no_such_theme");
        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        waitFor(200, () -> page.getViewModel().keyMissing.getValue() != null);
        assertEquals(Boolean.TRUE, page.getViewModel().keyMissing.getValue());
        assertEquals(null, page.getViewModel().stateData.getValue());
    }
}
