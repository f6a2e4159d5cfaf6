package app.keyboard.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import android.content.Context;
import android.os.AsyncTask;

import appcontext.AppContextHolder;

import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A sticker group taken from the store lands in the app's storage, once, with its stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerDownloadTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static Sticker2.StickerGroup save(Context context, Sticker2.StickerGroup group) throws InterruptedException {
        AtomicReference<Sticker2.StickerGroup> saved = new AtomicReference<>();
        new StickerManager.SaveGroupTask(context, group, new StickerManager.GroupActionListener() {
            public void onError() {
            }

            public void onSuccess(Sticker2.StickerGroup stickerGroup) {
                saved.set(stickerGroup);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        for (int i = 0; i < 100 && saved.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return saved.get();
    }

    @Test
    public void aStoreGroupIsSavedOnceWithItsStickers() throws Exception {
        Context context = AppContextHolder.getInstance().getContext();
        Sticker2.StickerGroup group = RequestManager.getInstance().getApi().getStickers(1, 1, "en").execute().body()
                .data.stickers.get(0);
        int before = StickerManager.getInstance().loadAllGroups(context).size();
        assertNotNull(save(context, group));
        assertNotNull(save(context, group));

        List<Sticker2.StickerGroup> groups = StickerManager.getInstance().loadAllGroups(context);
        assertEquals(before + 1, groups.size());
        Sticker2.StickerGroup stored = groups.get(0);
        assertEquals(group.key, stored.key);
        assertEquals(group.stickers.size(), stored.stickers.size());
        assertTrue(!stored.stickers.isEmpty());
        assertEquals(group.stickers.get(0).image.url, stored.stickers.get(0).image.url);
    }
}
