package com.bralerix.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.request.RequestManager;
import com.bralerix.service.DownloadService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.BaseAdWrapper;
import ads.nativeview.AdInitState;
import app.listeners.SettingService;
import app.sound2.LocalSoundFragment;
import app.sound2.SoundListFragment;
import app.sound.viewmodel.SoundState;
import server.ContentServer;
import sound.SoundManager;

/** A VIP sound's page: it downloads the sound, and "unlock" applies it only once the rewarded ad grants its reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large") // SoundTryViewModel sets the page up only where ScreenUtils.isTablet holds
public class LockedSoundTest {

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static void clear(java.io.File folder) {
        java.io.File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
    }

    @Test
    public void aVipSoundIsAppliedOnlyOnTheReward() throws Exception {
        String host = ContentServer.start(0);
        System.setProperty(RequestManager.HOST_PROPERTY, host);
        AdInitState.setUp(); // the ad placements, as the launcher registers them
        Sound vip = new Sound();
        vip.name = "Typewriter";
        vip.key = "typewriter";
        vip.type = 5;
        vip.vip_status = 1;
        vip.download_url = host + "/files/sound/typewriter.zip";
        clear(new java.io.File(SoundManager.getInstance().getSoundFolder(vip))); // not unpacked by an earlier test
        // the sound store's list, open behind the sound's page
        LocalSoundFragment store = new LocalSoundFragment();
        org.robolectric.android.controller.ActivityController<FragmentActivity> storePage =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        storePage.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        SoundListFragment list = (SoundListFragment) store.contentFragment;
        waitFor(() -> list.sounds.size() >= 6);
        org.robolectric.android.controller.ActivityController<SoundContentActivity> controller = Robolectric.buildActivity(
                SoundContentActivity.class, new Intent().putExtra("key_sound", (android.os.Parcelable) vip)).setup();
        SoundContentActivity page = controller.get();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> page.state == SoundState.APPLY);
        assertEquals(SoundState.APPLY, page.state);
        assertTrue(page.isLocked());

        // "unlock" shows the rewarded ad, which closes without a reward: the sound stays locked and unapplied
        waitFor(() -> AdLoaderRegistry.instance.findConfig("general_rewarded").canLoad(null));
        page.getBinding().primaryActionText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isLocked());
        assertNotEquals("Typewriter", SettingService.getSoundName(""));
        assertFalse(page.isFinishing());

        // the test grants the reward: the sound is applied, owned, and the try-out page opens
        ((BaseAdWrapper) AdLoaderRegistry.instance.findConfig("general_rewarded")).notifyOpened();
        ShadowLooper.idleMainLooper();
        assertEquals("Typewriter", SettingService.getSoundName(""));
        assertFalse(page.isLocked());
        assertTrue(list.boughtSounds.contains("Typewriter")); // the store now treats it as owned
        assertEquals(KeyboardSoundTryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        controller.destroy(); // the page stops listening to the shared rewarded placement
        storePage.destroy(); // the store's list stops listening to the event bus
    }
}
