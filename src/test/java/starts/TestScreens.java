package starts;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.bralerix.request.RequestManager;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.sticker.Key;
import menu.MenuView;
import server.ContentServer;

/** What the tests share: the keyboard started on a text field, views found in a tree, taps and waits. */
public final class TestScreens {
    /** The app of the tests' text field. */
    public static final String NOTES = "com.example.notes";

    private TestScreens() {
    }

    /** The content server for a test (a {@code @Rule}): started before it, as the API host, and stopped after it. */
    public static ExternalResource contentServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
            }

            @Override
            protected void after() {
                ContentServer.stop();
                System.clearProperty(RequestManager.HOST_PROPERTY);
            }
        };
    }

    /** A text field on an activity's screen, and the keyboard once started on it. */
    public static final class Typing {
        public final Activity activity;
        public final LinearLayout screen;
        public final EditText field;
        public LatinIME ime;
        public EditorInfo editorInfo;
        public View keyboard;

        private Typing(Activity activity, LinearLayout screen, EditText field) {
            this.activity = activity;
            this.screen = screen;
            this.field = field;
        }

        /** The input method starts input on the field of that app (or none) and its view goes under the field. */
        public Typing startInput(LatinIME ime, String packageName) {
            this.ime = ime;
            editorInfo = new EditorInfo();
            editorInfo.packageName = packageName;
            doStartInput(ime, field.onCreateInputConnection(editorInfo), editorInfo);
            keyboard = ime.onCreateInputView();
            screen.addView(keyboard);
            return this;
        }

        /** The keyboard shows on the field. */
        public Typing show() {
            ime.onStartInputView(editorInfo, false);
            ShadowLooper.idleMainLooper();
            return this;
        }
    }

    /** A text field on an activity's screen; focused, the field has the focus and the screen is vertical. */
    public static Typing fieldOnScreen(boolean focused) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        if (focused) {
            screen.setOrientation(LinearLayout.VERTICAL);
        }
        EditText field = new EditText(activity);
        screen.addView(field);
        activity.setContentView(screen);
        if (focused) {
            field.requestFocus();
        }
        return new Typing(activity, screen, field);
    }

    /** The keyboard (LatinIME) shown on a focused text field of the notes app. */
    public static Typing startKeyboard() {
        return startKeyboard(true, NOTES);
    }

    /** The keyboard (LatinIME) shown on a text field (see fieldOnScreen) of that app (or none). */
    public static Typing startKeyboard(boolean focused, String packageName) {
        return fieldOnScreen(focused).startInput(Robolectric.setupService(LatinIME.class), packageName).show();
    }

    /** The input method's doStartInput on that connection, as the system calls it for a new field. */
    public static void doStartInput(LatinIME ime, InputConnection connection, EditorInfo editorInfo) {
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
    }

    /** Taps the strip's right-hand entry at that index (0 fun board, 1 clipboard, 2 hide). */
    public static void tapRightEntry(View keyboard, int index) {
        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        strip.funEntryView.getContainerRight().getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view in the tree (itself, then its children in order) that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    public static View find(View view, Class<?> type) {
        return find(view, type::isInstance);
    }

    /** The first shown text view in the tree whose text is that, or null. */
    public static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** A finger down and up at (x, y) of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the middle of the key with that code, then idles. */
    public static void tapKey(KeyboardView keys, int code) {
        Key key = keys.getKeyboard().getKey(code);
        tap(keys, key.x + key.width / 2f + keys.getPaddingLeft(), key.y + key.height / 2f + keys.getPaddingTop());
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper every 50 ms until done, 100 times at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(100, done);
    }

    /** Idles the main looper every 50 ms until done, that many times at the most. */
    public static void waitFor(int times, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the keyboard's menu board and taps its item of that title; returns the menu. */
    public static MenuView tapMenuItem(View keyboard, String title) {
        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        MenuView.lastClickTime = 0; // menu taps within 200 ms count once: an earlier test's tap is not this one's
        ShadowLooper.idleMainLooper();
        MenuView menu = (MenuView) find(keyboard, MenuView.class);
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View item = menu.recyclerView.getChildAt(i);
            if (title.contentEquals(((TextView) find(item, TextView.class)).getText())) {
                item.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return menu;
    }
}
