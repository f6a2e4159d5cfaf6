package theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The theme store's hot list: the fragment asks the content server and shows one card per theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreListTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static ThemeListFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThemeListFragment fragment = ThemeListFragment.companion.newInstance("hot");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && fragment.adapter.items.isEmpty()
                && fragment.emptyLayout.emptyView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    @Test
    public void theHotThemesFillTheList() throws Exception {
        ThemeListFragment fragment = show();
        assertEquals(6, fragment.adapter.getItemCount());
        SingleCategoryThemeThumb first = (SingleCategoryThemeThumb) fragment.adapter.items.get(0);
        assertEquals("crystal_blue", first.key);
        assertEquals("com.ikeyboard.theme.crystal.blue", first.packageName);
        assertTrue(first.cover.endsWith("/files/theme/crystal_blue/preview_small.png"));
        assertTrue(first.left);
        assertTrue(!((SingleCategoryThemeThumb) fragment.adapter.items.get(1)).left);
    }

    @Test
    public void withoutTheServerTheEmptyViewShows() throws Exception {
        ContentServer.stop();
        ThemeListFragment fragment = show();
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.emptyLayout.emptyView.getVisibility());
    }
}
