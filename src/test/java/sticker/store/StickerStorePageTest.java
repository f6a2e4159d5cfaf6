package sticker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.contentServer;
import static starts.TestScreens.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.extras.StickerManager;

/** The sticker store page: a tapped group opens its detail; added there, it lands on the keyboard and the store marks it added. */
@RunWith(RobolectricTestRunner.class)
public class StickerStorePageTest {
    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void aGroupAddedFromItsDetailIsMarkedAddedInTheStore() throws Exception {
        // the sticker store page (a push message opens it on its first tab)
        Sticker2StoreActivity activity = Robolectric.buildActivity(Sticker2StoreActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StickerListFragment store = (StickerListFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 0);
        waitFor(() -> store.stickerAdapter.getDataItemCount() > 0);
        Sticker2.StickerGroup first = store.stickerAdapter.mStickers.get(0);
        assertFalse(store.stickerAdapter.mSelectedSet.contains(first.key));

        RecyclerView list = store.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sticker2ContentActivity.class.getName(), detailIntent.getComponent().getClassName());

        Sticker2ContentActivity detail = Robolectric.buildActivity(Sticker2ContentActivity.class, detailIntent).setup().get();
        assertEquals(first.stickers.size(), detail.stickerAdapter.getItemCount());
        detail.getBinding().applyButton.performClick();
        waitFor(() -> shadowOf(detail).getResultCode() == Sticker2ContentActivity.RESULT_ADDED);
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(StickerManager.getInstance().loadAllGroups(activity).stream().anyMatch(g -> g.key.equals(first.key)));

        store.onActivityResult(12288, Sticker2ContentActivity.RESULT_ADDED, result);
        assertTrue(store.stickerAdapter.mSelectedSet.contains(first.key));
    }
}
