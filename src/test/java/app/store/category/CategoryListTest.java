package app.store.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.zalnovex.HomePageFactory;
import server.ContentServer;

/**
 * The home screen's category page (the page factory's third page): the layouts come from the content server, a
 * colour-group row first, then the category cards two by two with their corner positions.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static CategoryListFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryListFragment fragment = (CategoryListFragment) HomePageFactory.INSTANCE.invoke(3);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && fragment.adapter.items.isEmpty()
                && fragment.emptyLayout.emptyView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    @Test
    public void theColourGroupsComeFirstThenTheCategoryCards() throws Exception {
        CategoryListFragment fragment = show();
        assertEquals(5, fragment.adapter.items.size());
        ColorGroupHorizontalContainer colours = (ColorGroupHorizontalContainer) fragment.adapter.items.get(0);
        assertEquals("Neon", colours.groups.get(0).name);
        assertEquals(2, colours.groups.size());
        String[] names = {"Hot", "For you", "Neon", "Pink"};
        int[] corners = {1, 3, 8, 16};
        for (int i = 0; i < 4; i++) {
            CategoryThumb card = (CategoryThumb) fragment.adapter.items.get(i + 1);
            assertEquals(names[i], card.name);
            assertEquals(corners[i], card.positionType);
            assertEquals(i % 2 == 0, card.left);
        }
        assertTrue(fragment.recyclerView.getChildCount() > 0);
    }

    @Test
    public void withoutTheServerTheEmptyViewOffersARetry() throws Exception {
        ContentServer.stop();
        CategoryListFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.emptyLayout.emptyView.getVisibility());
        assertEquals(fragment.getString(com.ikeyboard.theme.crystal.diamonds.R.string.server_error_text),
                fragment.emptyTitle.getText().toString());
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        fragment.emptyButton.performClick();
        for (int i = 0; i < 100 && fragment.adapter.items.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, fragment.adapter.items.size());
    }
}
