package sticker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.contentServer;

import android.app.Activity;
import android.content.Intent;

import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.binding.TabPagerBinding;
import app.zallerio.ZalleRioFragment;
import emoticon.EmoticonFragment;

/** The keyboard's "more cool fonts" / "more emoticons" open the home screen's store tab on that page. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabsTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static StickerTabsFragment openFromTheKeyboard(String extra) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class)
                .putExtra("key_source", "kb_cool_font_recom").putExtra(extra, true);
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.tabViews.get(2).isSelected());
        return main.stickerStoreFragment;
    }

    @Test
    public void theCoolFontEntryOpensTheCoolFontPage() {
        StickerTabsFragment tabs = openFromTheKeyboard("from_zallerio");
        int page = ((TabPagerBinding) tabs.binding).pager.getCurrentItem();
        assertEquals(tabs.zalleRioTabIndex, page);
        assertTrue(tabs.fragments.get(page) instanceof ZalleRioFragment);
        assertSame(tabs.zalleRioFragment, tabs.fragments.get(page));
        assertEquals("zallerio", StickerTabsFragment.Companion.tabKeyOf(tabs));
    }

    @Test
    public void theEmoticonEntryOpensTheEmoticonPage() {
        StickerTabsFragment tabs = openFromTheKeyboard("from_third_emoticon");
        int page = ((TabPagerBinding) tabs.binding).pager.getCurrentItem();
        assertEquals(tabs.cyleNorTabIndex, page);
        assertTrue(tabs.fragments.get(page) instanceof EmoticonFragment);
    }
}
