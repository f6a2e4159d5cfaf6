package cylenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.MyDownloadsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.common.FileUtils;
import app.emoticon.EmoticonCache;
import app.viewholder2.ToolItemViewHolder;
import server.ContentServer;

/** My emoticons (the downloads' emoticon page): an added set is listed; in edit mode its delete takes it off the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class MyEmoticonsTest {
    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private static int rowOf(CyleNorManagerFragment page, String title) {
        for (int i = 0; i < page.adapter.items.size(); i++) {
            if (title.equals(page.adapter.items.get(i).title)) return i;
        }
        return -1;
    }

    @Test
    public void anAddedSetIsListedAndDeletedInEditMode() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        EmoticonEntity happy = RequestManager.getInstance().getApi().fetchEmoticons("1").execute().body().data.list.get(0);
        Context context = RuntimeEnvironment.getApplication();
        // kept as the emoticon detail's download keeps a server set
        happy.type = 1;
        FileUtils.writeString(context, "HAPPY", LoganSquare.serialize(happy));
        EmoticonCache.addKey("Happy", false);

        MyDownloadsActivity downloads = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(context, "emoticon")).setup().get();
        ShadowLooper.idleMainLooper();
        CyleNorManagerFragment page = (CyleNorManagerFragment) downloads.fragments.get(6);
        int row = rowOf(page, "Happy");
        assertTrue(row >= 0);

        page.onUserVisibilityChanged(true); // the downloads' "edit"
        RecyclerView list = page.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ((ToolItemViewHolder) list.findViewHolderForAdapterPosition(row)).deleteView.performClick();
        for (int i = 0; i < 100 && EmoticonCache.loadEntity("Happy") != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(rowOf(page, "Happy") >= 0);
        assertNull(EmoticonCache.loadEntity("Happy"));
        assertFalse(EmoticonCache.loadKeys(false).contains("Happy"));
    }
}
