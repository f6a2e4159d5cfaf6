package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.atomic.AtomicReference;

import app.keyboard.extras.StickerManager;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import appcontext.AppContextHolder;
import server.ContentServer;

/**
 * The sticker board (the toolbar's fun entry opens it on its sticker page): a tab for the recent stickers, then one
 * per group the user took from the store; it opens on the first group's page, showing its stickers.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerBoardTest {
    private EditText field;
    private View keyboard;

    @Before
    public void startServer() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(activity);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "com.example.notes";
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        ReflectionHelpers.callInstanceMethod(android.inputmethodservice.InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, sticker, emoticon
        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        strip.funEntryView.getContainerRight().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
