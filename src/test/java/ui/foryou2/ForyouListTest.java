package ui.foryou2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.contentServer;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import theme3.ThemeManager;

/** The "For you" tab: the server's for-you themes that are not on the phone yet; a card opens the theme's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ForyouListTest {
    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void theForyouThemesNotDownloadedFillTheTabAndACardOpensItsDetail() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // created as a tab not yet shown (created shown, bindView and onBecomeVisible would each load the first page)
        ForyouFragment tab = new ForyouFragment();
        tab.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 100 && tab.adapter.items.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the data set's "foryou" category, less the themes whose pack an earlier download left on the phone
        List<String> expected = new ArrayList<>();
        for (String key : new String[]{"ice_heart", "diamond_rose", "crystal_blue"}) {
            if (!ThemeManager.SingletonHolder.INSTANCE.hasPackTheme("com.ikeyboard.theme." + key.replace('_', '.'))) {
                expected.add(key);
            }
        }
        List<String> shown = new ArrayList<>();
        for (Object item : tab.adapter.items) {
            shown.add(((ForyouThumb) item).key);
        }
        assertEquals(expected, shown);
        tab.setUserVisibleHint(true);

        tab.recyclerView2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.recyclerView2.layout(0, 0, 1080, 1920);
        tab.recyclerView2.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.get(0), ((Theme) detail.getSerializableExtra("key_theme")).key);
        assertEquals("store_foryou", detail.getStringExtra("key_source"));
    }
}
