package com.bralerix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The sticker store's pages come from the content server through the app's own client. */
@RunWith(RobolectricTestRunner.class)
public class StickerStorePagesTest {
    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void pagesSplitTheGroupsWithoutRepeats() throws Exception {
        ApiService api = RequestManager.getInstance().getApi();
        Set<String> keys = new HashSet<>();
        int groups = 0;
        for (int page = 1; page <= 3; page++) {
            ResultData<Sticker2.Stickers> result = api.getStickers(page, 2, "en").execute().body();
            assertEquals(0, result.errorCode);
            assertEquals(page, result.data.pageNum);
            assertTrue(result.data.stickers.size() <= 2);
            for (Sticker2.StickerGroup group : result.data.stickers) {
                assertTrue(keys.add(group.key));
                groups++;
            }
        }
        assertEquals(api.getStickers(1, 100, "en").execute().body().data.stickers.size(), groups);
        assertTrue(api.getStickers(4, 2, "en").execute().body().data.stickers.isEmpty());
    }
}
