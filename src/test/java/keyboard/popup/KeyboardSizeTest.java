package keyboard.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.tapMenuItem;
import static starts.TestScreens.startKeyboard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bralerix.widget.DragScaleLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.listeners.ListenerRegistry;
import app.listeners.SettingService;
import app.pipeline.PipelineEvent;
import app.panel.BoardType;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import starts.TestScreens;

/**
 * The keyboard size: the menu's Size card opens the size pop-up over the keys; dragging its top edge sets a new key
 * height, the keys take it, and the new height goes down the KeyboardSize pipeline to the boards, which take it up
 * when they show.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSizeTest {
    private EditText field;
    private View keyboard;

    @After
    public void forgetTheHeight() {
        SettingService.get().preferences.edit().remove(SettingService.getKeyboardHeightKey()).commit();
    }

    @Test
    public void aDraggedTopEdgeResizesTheKeysAndReachesTheBoards() {
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keyboard = typing.keyboard;
        PipelineEvent watcher = ((ListenerRegistry) ServiceManager.getService(ServiceType.SERVICE_STATE))
                .subscribe("KeyboardSizeTest", "KeyboardSize");
        tapMenuItem(keyboard, "Size");
        assertTrue(!PanelAccess.isPanelShown(BoardType.BOARD_MENU));
        KeyboardSizePopup popup = (KeyboardSizePopup) PopupManager.instance.popups.get(PopupManager.instance.popups.size() - 1);
        assertTrue(popup.popup.isShowing());

        int before = SettingService.getKeyboardHeight(field.getContext());
        DragScaleLayout edge = popup.popup.getContentView().findViewById(R.id.scale_view);
        long now = SystemClock.uptimeMillis();
        edge.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        edge.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 45, 0));
        ShadowLooper.idleMainLooper();
        int after = SettingService.getKeyboardHeight(field.getContext());
        assertNotEquals(before, after);
        View keys = PanelAccess.getKeyboardView();
        assertEquals(PanelAccess.getKeyboardHeight(), keys.getLayoutParams().height);
        assertEquals(keys.getLayoutParams().height, watcher.getParam());
        popup.popup.getContentView().findViewById(R.id.extra_transparent)
                .dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(!popup.popup.isShowing()); // a tap outside the keys closes it

        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        ShadowLooper.idleMainLooper();
        assertNull(watcher.getParam());
    }
}
