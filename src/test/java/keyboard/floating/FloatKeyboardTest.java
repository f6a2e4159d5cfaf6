package keyboard.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.doStartInput;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import util.DensityUtils;

/**
 * The layout board's float item: the keyboard comes back floating (its drag bar shows, the boards sit above it at
 * the float margins); the normal item docks it again. The mode is kept per orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatKeyboardTest {
    private LatinIME ime;
    private EditorInfo editorInfo;

    @Test
    public void theFloatItemFloatsTheKeyboardAndTheNormalItemDocksIt() {
        startKeyboard();
        InputRootView docked = ime.inputViewController.rootView;
        assertEquals(View.GONE, docked.getFloatModeTouchBarContainer().getVisibility());

        tapLayoutItem(R.id.fl_float);
        assertTrue(DensityUtils.isFloatKeyboardShown());
        InputRootView floating = ime.inputViewController.rootView;
        assertNotSame(docked, floating);
        assertEquals(View.VISIBLE, floating.getFloatModeTouchBarContainer().getVisibility());
        int touchHeight = FloatKeyboardManager.getInstance().getTouchHeight();
        RelativeLayout.LayoutParams keys = (RelativeLayout.LayoutParams) floating.getKeyboardContainer().getLayoutParams();
        assertEquals(touchHeight, keys.bottomMargin);
        assertTrue(PanelAccess.isBoardInputShown());

        tapLayoutItem(androidx.core.R.id.normal);
        assertTrue(!DensityUtils.isFloatKeyboardShown());
        assertEquals(View.GONE, ime.inputViewController.rootView.getFloatModeTouchBarContainer().getVisibility());
    }

    @Test
    public void aSavedBottomMarginNeverPutsTheKeyboardOverItsDragBar() {
        startKeyboard();
        int touchHeight = FloatKeyboardManager.getInstance().getTouchHeight();
        FloatMarginCalculator.saveMargin(false, true, touchHeight / 2);
        assertEquals(touchHeight, FloatMarginCalculator.computeMargin(ime, false, true));
        FloatMarginCalculator.saveMargin(false, true, touchHeight + 40);
        assertEquals(touchHeight + 40, FloatMarginCalculator.computeMargin(ime, false, true));
    }

    @After
    public void dockTheKeyboard() {
        // the mode is kept for the process: the next test's keyboard starts docked
        FloatKeyboardManager.getInstance().setFloatMode(false);
        ShadowLooper.idleMainLooper();
    }

    private void tapLayoutItem(int id) {
        PanelAccess.sendToPanel(BoardType.BOARD_LAYOUT, null);
        ShadowLooper.idleMainLooper();
        ime.inputViewController.rootView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // the keyboard shows again on the field
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
    }

    private void startKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        ime = Robolectric.setupService(LatinIME.class);
        editorInfo = new EditorInfo();
        editorInfo.packageName = "com.example.notes";
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        doStartInput(ime, connection, editorInfo);
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
    }
}
