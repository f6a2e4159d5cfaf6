package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        EditText field = new EditText(activity);
        screen.addView(field);
        activity.setContentView(screen);
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.notes";
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, field.onCreateInputConnection(info)),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        View keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
        ((FunctionStripView) find(keyboard, FunctionStripView.class)).funEntryView.getContainerRight().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return keyboard;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
