package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.contentServer;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.keyboard.extras.StickerManager;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import appcontext.AppContextHolder;

/**
 * The sticker board (the toolbar's fun entry opens it on its sticker page): a tab for the recent stickers, then one
 * per group the user took from the store; it opens on the first group's page, showing its stickers.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerBoardTest {
    private View keyboard;

    @Rule
    public final ExternalResource server = contentServer();

    @Test
    public void theBoardShowsTheRecentPageAndAPagePerGroup() throws Exception {
        Sticker2.StickerGroup group = RequestManager.getInstance().getApi().getStickers(1, 1, "en").execute().body()
                .data.stickers.get(0);
        AtomicReference<Sticker2.StickerGroup> saved = new AtomicReference<>();
        new StickerManager.SaveGroupTask(AppContextHolder.getInstance().getContext(), group,
                new StickerManager.GroupActionListener() {
                    public void onError() { }

                    public void onSuccess(Sticker2.StickerGroup stickerGroup) { saved.set(stickerGroup); }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Sticker2ContainerLayout board = null;
        for (int i = 0; i < 100 && (saved.get() == null || board == null || board.loadTask != null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (saved.get() != null && board == null) {
                openFunBoard();
                board = (Sticker2ContainerLayout) find(keyboard, Sticker2ContainerLayout.class);
            }
        }
        assertNotNull(board);
        assertEquals(2, board.groupAdapter.getItemCount());
        assertEquals(1, board.viewPager.getCurrentItem());
        RecyclerView stickers = (RecyclerView) find(board.pagerAdapter.getPage(1), RecyclerView.class);
        assertEquals(group.stickers.size(), stickers.getAdapter().getItemCount());

        board.tabView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, board.viewPager.getCurrentItem());
    }

    private void openFunBoard() {
        keyboard = startKeyboard().keyboard;
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, sticker, emoticon
        tapRightEntry(keyboard, 0);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }
}
