package com.bralerix.ui.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperData;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperSection;
import com.bralerix.request.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.wallpaper.repository.WallpaperRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ContentServer;

/** The wallpaper detail page: its apply button opens "set as" for a free wallpaper; a locked one stays locked. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailTest {
    @Test
    public void aFreeWallpaperOffersSetAsAndALockedOneStaysLocked() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        try {
            WallpaperData page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> WallpaperRepository.INSTANCE.getWallpapers("wallpapers", 0, cont));
            Wallpaper free = null;
            Wallpaper locked = null;
            for (WallpaperSection section : page.getSections()) {
                for (Wallpaper w : section.getItems()) {
                    if (WallpaperKt.isLocked(w)) locked = w; else free = w;
                }
            }
            WallpaperDetailActivity onFree = open(free);
            assertNotNull(onFree.getSupportFragmentManager().findFragmentByTag("set_as"));
            assertNull(onFree.getSupportFragmentManager().findFragmentByTag("unlock"));

            WallpaperDetailActivity onLocked = open(locked);
            assertNull(onLocked.getSupportFragmentManager().findFragmentByTag("set_as"));
            assertFalse(onLocked.isFinishing()); // no result page
            assertTrue(WallpaperKt.isLocked(onLocked.wallpaper)); // the rewarded ad alone unlocks nothing
        } finally {
            ContentServer.stop();
            System.clearProperty(RequestManager.HOST_PROPERTY);
        }
    }

    private static WallpaperDetailActivity open(Wallpaper wallpaper) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class);
        intent.putExtra("key_source", "wallpaper_tab");
        intent.putExtra("wallpaper", wallpaper);
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.adapter.retryCallback.invoke();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
