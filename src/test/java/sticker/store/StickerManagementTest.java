package sticker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;
import static starts.TestScreens.waitFor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.MyDownloadsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.extras.StickerManager;

/** My stickers (the downloads' sticker page): a deleted group leaves the saved groups, and the store pages are told. */
@RunWith(RobolectricTestRunner.class)
public class StickerManagementTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static boolean holds(List<Sticker2.StickerGroup> groups, String key) {
        return groups.stream().anyMatch(g -> g.key.equals(key));
    }

    @Test
    public void aDeletedGroupIsGoneFromTheSavedGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Sticker2.StickerGroup group = RequestManager.getInstance().getApi().getStickers(1, 1, "en").execute().body()
                .data.stickers.get(0);
        boolean[] saved = {false};
        new StickerManager.SaveGroupTask(context, group, new StickerManager.GroupActionListener() {
            public void onError() { }

            public void onSuccess(Sticker2.StickerGroup stickerGroup) { saved[0] = true; }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> saved[0]);
        List<Sticker2.StickerGroup> removed = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                removed.addAll(intent.<Sticker2.StickerGroup>getParcelableArrayListExtra("groups"));
            }
        }, new IntentFilter("com.ikeyboard.theme.crystal.diamonds.sticker_removed"));

        MyDownloadsActivity page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(context, "sticker")).setup().get();
        StickerManagementFragment mine = (StickerManagementFragment) page.fragments.get(3);
        waitFor(() -> holds(mine.adapter.groups, group.key));
        int row = mine.adapter.groups.indexOf(mine.adapter.groups.stream().filter(g -> g.key.equals(group.key)).findFirst().get());
        RecyclerView list = mine.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StickerManagementFragment.GroupViewHolder holder =
                (StickerManagementFragment.GroupViewHolder) list.findViewHolderForAdapterPosition(row);
        assertEquals(View.VISIBLE, holder.deleteIcon.getVisibility());
        holder.deleteIcon.performClick();
        waitFor(() -> !holds(StickerManager.getInstance().loadAllGroups(context), group.key));
        ShadowLooper.idleMainLooper();

        assertFalse(holds(mine.adapter.groups, group.key));
        assertFalse(holds(StickerManager.getInstance().loadAllGroups(context), group.key));
        assertEquals(1, removed.size());
        assertTrue(holds(removed, group.key));
    }
}
