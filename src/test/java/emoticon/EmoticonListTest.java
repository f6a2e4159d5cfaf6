package emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static starts.TestScreens.contentServer;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The emoticon store: the content server's groups of this version, then the five built-in groups. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonListTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static EmoticonFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmoticonFragment fragment = new EmoticonFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && fragment.adapter.items.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    @Test
    public void theServerGroupsComeBeforeTheBuiltInOnes() throws Exception {
        EmoticonFragment fragment = show();
        assertEquals(3 + 5, fragment.adapter.items.size()); // "Animals" is of a later version
        EmoticonEntity first = (EmoticonEntity) fragment.adapter.items.get(0);
        assertEquals("Happy", first.title);
        assertEquals("(◕‿◕)", first.arr.get(1));
        EmoticonEntity builtIn = (EmoticonEntity) fragment.adapter.items.get(3);
        assertEquals(fragment.getString(com.ikeyboard.theme.crystal.diamonds.R.string.gif_face), builtIn.title);
        assertFalse(builtIn.arr.isEmpty());
    }

    @Test
    public void withoutTheServerOnlyTheBuiltInGroupsShow() throws Exception {
        ContentServer.stop();
        assertEquals(5, show().adapter.items.size());
    }
}
