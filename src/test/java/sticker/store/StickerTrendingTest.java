package sticker.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;
import static starts.TestScreens.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.extras.StickerManager;

/** The trending stickers page (a push message opens the store on it): "+" on a free group adds it to the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class StickerTrendingTest {
    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void aFreeGroupAddedWithPlusIsOnTheKeyboard() throws Exception {
        Sticker2StoreActivity activity = Robolectric.buildActivity(Sticker2StoreActivity.class,
                Sticker2StoreActivity.createIntent(RuntimeEnvironment.getApplication(), 30)).setup().get();
        ShadowLooper.idleMainLooper();
        StickerTrendingFragment trending = (StickerTrendingFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 1);
        waitFor(() -> trending.adapter.getDataItemCount() > 0);
        int row = 0;
        while (trending.adapter.mStickers.get(row).needLock()) row++;
        Sticker2.StickerGroup group = trending.adapter.mStickers.get(row);
        assertFalse(trending.adapter.mSelectedSet.contains(group.key));

        RecyclerView list = trending.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ((StickerStoreAdapter2.StickerViewHolder) list.findViewHolderForAdapterPosition(row)).lockView.performClick();
        waitFor(() -> trending.adapter.mSelectedSet.contains(group.key));
        assertTrue(trending.adapter.mSelectedSet.contains(group.key));
        assertTrue(StickerManager.getInstance().loadAllGroups(activity).stream().anyMatch(g -> g.key.equals(group.key)));
    }
}
