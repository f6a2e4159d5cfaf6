package wallpapermanager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.data.model.wallpaper.Author;
import com.bralerix.data.model.wallpaper.Lock;
import com.bralerix.data.model.wallpaper.State;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperContent;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.wallpaper3.WallpaperLocalSource;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** My wallpapers: the wallpapers kept in the local history (as the detail page saves a set one) fill the grid. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpapersTest {

    private static WallpaperManagerFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperManagerFragment fragment = new WallpaperManagerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    private static void set(String key) throws InterruptedException {
        Wallpaper wallpaper = new Wallpaper(key, key, new WallpaperContent("http://127.0.0.1/" + key + ".png"),
                "http://127.0.0.1/" + key + "_s.png", new Author("Kira"), new Lock(0), new State(0));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> WallpaperLocalSource.saveWallpaper(wallpaper, cont));
    }

    @Test
    public void theSetWallpapersShowNewestFirstAndOnce() throws Exception {
        WallpaperManagerFragment empty = show();
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.requireView().findViewById(R.id.llEmpty).getVisibility());

        set("wp_rose");
        set("wp_gold");
        set("wp_rose");
        WallpaperManagerFragment mine = show();
        assertEquals(2, mine.adapter.getItemCount());
        assertEquals("wp_rose", mine.adapter.items.get(0).getWallpaper().getKey());
        assertEquals("wp_gold", mine.adapter.items.get(1).getWallpaper().getKey());
        assertEquals(View.GONE, mine.requireView().findViewById(R.id.llEmpty).getVisibility());
    }
}
