package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static starts.TestScreens.find;
import static starts.TestScreens.NOTES;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;
import static starts.TestScreens.waitFor;

import android.os.AsyncTask;
import android.view.View;

import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.extras.StickerManager;
import appcontext.AppContextHolder;
import server.ContentServer;

/** The keyboard's sticker page of a group fetched by key: without the server it offers a retry, which then shows the stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelRetryTest {
    private Sticker2.StickerGroup group;
    private StickerPanel panel;

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    @Before
    public void openTheStickerBoard() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        group = RequestManager.getInstance().getApi().getStickers(1, 1, "en").execute().body().data.stickers.get(0);
        boolean[] saved = {false};
        new StickerManager.SaveGroupTask(AppContextHolder.getInstance().getContext(), group,
                new StickerManager.GroupActionListener() {
                    public void onError() { }

                    public void onSuccess(Sticker2.StickerGroup stickerGroup) { saved[0] = true; }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> saved[0]);
        View keyboard = openFunBoard();
        Sticker2ContainerLayout board = (Sticker2ContainerLayout) find(keyboard, Sticker2ContainerLayout.class);
        waitFor(() -> board.loadTask == null);
        panel = (StickerPanel) find(board.pagerAdapter.getPage(1), StickerPanel.class);
        assertNotNull(panel);
    }

    @Test
    public void aFailedGroupIsFetchedAgainOnRetry() throws Exception {
        ContentServer.stop();
        panel.setSticker2GroupKey(group.key);
        waitFor(() -> panel.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.errorView.retryButton.getVisibility());

        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        panel.errorView.retryButton.performClick();
        waitFor(() -> panel.getRecyclerView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.errorView.getVisibility());
        assertEquals(View.VISIBLE, panel.getRecyclerView().getVisibility());
        assertEquals(group.stickers.size(), panel.getAdapter().getItemCount());
    }

    private static View openFunBoard() {
        View keyboard = startKeyboard(false, NOTES).keyboard;
        tapRightEntry(keyboard, 0);
        return keyboard;
    }
}
