package app.wallpaper.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import com.bralerix.data.model.wallpaper.State;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperData;
import com.bralerix.data.model.wallpaper.WallpaperSection;
import com.bralerix.data.source.local.WallpapersLocalDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ContentServer;

/** The wallpaper list: pages of sections from the content server, with the user's unlocked wallpapers marked. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static WallpaperData page(String query, int offset) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> WallpaperRepository.INSTANCE.getWallpapers(query, offset, cont));
    }

    private static List<Wallpaper> items(WallpaperData data) {
        List<Wallpaper> items = new ArrayList<>();
        for (WallpaperSection section : data.getSections()) {
            items.addAll(section.getItems());
        }
        return items;
    }

    @Test
    public void pagesFollowTheOffsetAndKeepTheUnlockedState() throws Exception {
        WallpaperData first = page("wallpapers", 0);
        assertEquals(2, first.getSections().size());
        assertEquals(4, first.getOffset());
        Wallpaper unlocked = items(first).get(1);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> WallpapersLocalDataSource.INSTANCE
                .saveWallpaper(new Wallpaper(unlocked.getKey(), unlocked.getTitle(), unlocked.getContent(),
                        unlocked.getThumbUrl(), unlocked.getAuthor(), unlocked.getLock(), new State(1)), cont));

        WallpaperData last = page("wallpapers", first.getOffset());
        assertEquals(-1, last.getOffset());
        List<String> keys = new ArrayList<>();
        for (Wallpaper w : items(first)) keys.add(w.getKey());
        for (Wallpaper w : items(last)) assertTrue(!keys.contains(w.getKey()));
        assertEquals(6, keys.size() + items(last).size());

        Wallpaper again = items(page("wallpapers", 0)).get(1);
        assertEquals(unlocked.getKey(), again.getKey());
        assertEquals(1, again.getState().getUnlockedType());
        assertEquals(0, items(page("wallpapers", 0)).get(0).getState().getUnlockedType());
    }

    @Test
    public void anUnknownListOrNoServerGivesNoPage() throws Exception {
        assertNull(page("no_such_list", 0));
        ContentServer.stop();
        assertNull(page("wallpapers", 0));
    }
}
