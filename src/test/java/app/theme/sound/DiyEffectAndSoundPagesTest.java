package app.theme.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.request.RequestManager;
import com.bralerix.service.DownloadService;
import com.bralerix.tortaren.TortaRenActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.core.ConfigFetchTask;
import app.ads.core.FeatureConfigManager;
import app.ads.core.FeatureResult;
import app.common.FileUtils;
import server.ContentServer;
import sound.SoundManager;
import theme.button.ButtonEffectManager;

/** The DIY maker's Effect and Sound tabs: a picked key-press effect plays on the preview keys, a picked sound joins the theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyEffectAndSoundPagesTest {
    private TortaRenActivity maker;

    @After
    public void stopServer() {
        FeatureConfigManager.InstanceHolder.instance.abTestCache.remove("theme_creator_button_effect");
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private RecyclerView openTab(int index) throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        maker = Robolectric.buildActivity(TortaRenActivity.class,
                TortaRenActivity.createSourceIntent(RuntimeEnvironment.getApplication(), "home")).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // past the preview's start-up toggle
        maker.tabLayout.getTabAt(index).view.performClick(); // the tab turns the pager to its page
        ShadowLooper.idleMainLooper();
        assertEquals(index, maker.viewPager.getCurrentItem());
        return (RecyclerView) maker.pagerAdapter.getItem(index).requireView().findViewById(R.id.recycler_view);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPickedEffectPlaysOnThePreviewKeys() throws Exception {
        // an effect of the remote list (after the start-up fetch of the list) whose frames were downloaded and unzipped
        FeatureConfigManager.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper(); // the fetched flags are in memory
        FeatureResult.FeatureValue list = new FeatureResult.FeatureValue();
        list.featureName = "theme_creator_button_effect";
        list.value = "[{\"id\":7,\"type\":4,\"icon\":\"\",\"download_url\":\"\"}]";
        FeatureConfigManager.InstanceHolder.instance.abTestCache.put(list.featureName, list);
        File frames = ButtonEffectManager.getInstance().getEffectFile("7");
        frames.mkdirs();
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(frames, "0.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        RecyclerView effects = openTab(2);
        List<View> particles = new ArrayList<>(); // the layers the effect draws its particles on
        maker.keyboardViews.buttonAnimatorLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { particles.add(child); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(7, maker.customTheme.getButtonEffect().getId());
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertTrue(particles.size() > 0); // the effect played on a preview key
    }

    @Test
    public void aPickedEffectOfTheFeatureListIsDownloadedAndSetOnTheTheme() throws Exception {
        FeatureConfigManager.executor.submit(() -> { }).get();
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        FeatureConfigManager fetched = new FeatureConfigManager(); // the server's feature list names the effects
        new ConfigFetchTask(fetched).run();
        ShadowLooper.idleMainLooper();
        FeatureConfigManager.InstanceHolder.instance.abTestCache.put("theme_creator_button_effect",
                fetched.abTestCache.get("theme_creator_button_effect"));
        FileUtils.deleteRecursively(ButtonEffectManager.getInstance().getEffectFile("3")); // by an earlier test

        RecyclerView effects = openTab(2);
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> maker.customTheme.getButtonEffect() != null);
        assertEquals(3, maker.customTheme.getButtonEffect().getId()); // its zip was fetched and unpacked: three frames
        assertEquals(3, ButtonEffectManager.getInstance().getEffectFile("3").listFiles().length);
    }

    @Test
    public void aPickedSoundIsDownloadedAndSetOnTheTheme() throws Exception {
        RecyclerView sounds = openTab(3);
        SoundFragment page = (SoundFragment) maker.pagerAdapter.getItem(3);
        waitFor(() -> page.sounds.size() >= 4);
        int index = 0;
        while (!"Bubble Pop".equals(page.sounds.get(index).name)) index++;
        Sound bubble = page.sounds.get(index);
        File[] unpacked = new File(SoundManager.getInstance().getSoundFolder(bubble)).listFiles(); // by an earlier test
        for (int i = 0; unpacked != null && i < unpacked.length; i++) unpacked[i].delete();
        sounds.scrollToPosition(index);
        ShadowLooper.idleMainLooper();
        sounds.findViewHolderForAdapterPosition(index).itemView.performClick();

        // the sound's zip is fetched by the download service, then unpacked and kept
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> maker.customTheme.getSound() != null);
        assertEquals("Bubble Pop", maker.customTheme.getSound().name);
        assertTrue(SoundManager.getInstance().hasSoundFiles(bubble));
    }
}
