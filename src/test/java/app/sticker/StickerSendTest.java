package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.find;
import static starts.TestScreens.NOTES;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;
import static starts.TestScreens.waitFor;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.extras.StickerManager;
import appcontext.AppContextHolder;
import server.ContentServer;

/** A sticker tapped on the keyboard's sticker board is sent to the app typed in, and then shows on the recent page. */
@RunWith(RobolectricTestRunner.class)
public class StickerSendTest {
    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    @Test
    public void aTappedStickerIsSentAndBecomesRecent() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        Sticker2.StickerGroup group = RequestManager.getInstance().getApi().getStickers(1, 1, "en").execute().body()
                .data.stickers.get(0);
        boolean[] saved = {false};
        new StickerManager.SaveGroupTask(AppContextHolder.getInstance().getContext(), group,
                new StickerManager.GroupActionListener() {
                    public void onError() { }

                    public void onSuccess(Sticker2.StickerGroup stickerGroup) { saved[0] = true; }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> saved[0]);
        Sticker2ContainerLayout board = (Sticker2ContainerLayout) find(openFunBoard(), Sticker2ContainerLayout.class);
        waitFor(() -> board.loadTask == null);
        RecyclerView stickers = (RecyclerView) find(board.pagerAdapter.getPage(1), RecyclerView.class);
        stickers.measure(0, 0);
        stickers.layout(0, 0, 1080, 1000);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] sent = {null};
        waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.example.notes", sent[0].getPackage());

        board.tabView.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecentStickerPanel recent = (RecentStickerPanel) find(board.pagerAdapter.getPage(0), RecentStickerPanel.class);
        waitFor(() -> !recent.getAdapter().items.isEmpty());
        assertEquals(group.stickers.get(0).key, recent.getAdapter().items.get(0).key);
    }

    private static View openFunBoard() {
        View keyboard = startKeyboard(false, NOTES).keyboard;
        tapRightEntry(keyboard, 0);
        return keyboard;
    }
}
