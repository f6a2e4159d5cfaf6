/*
 * Does nothing until the keyboard view is attached to a window. With no tracked popups it shows
 * the size popup. Otherwise the first KeyboardSizePopup in PopupManager's list decides: if it is
 * showing, the button image is reset and it is dismissed, else the size popup is shown. If the
 * list holds popups but none is a KeyboardSizePopup, the click does nothing.
 */
package ui.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import java.util.ArrayList;

import keyboard.popup.BasePopup;
import keyboard.popup.KeyboardSizePopup;
import keyboard.popup.PopupManager;
import app.keyboard.ui.PanelAccess;

/**
 * Shows the keyboard size popup, or dismisses it when it is already showing.
 */
@SuppressWarnings("ConstantConditions")
public final class PopupToggleClickListener implements View.OnClickListener {
    public final InputRootView inputRootView;

    public PopupToggleClickListener(InputRootView inputRootView) {
        this.inputRootView = inputRootView;
    }


    @Override
    public void onClick(View v) {
        final View rootView = PanelAccess.getKeyboardView();
        // A null window token means the keyboard view is not attached, and a popup cannot be
        // anchored to it.
        if (rootView == null || rootView.getWindowToken() == null) {
            return;
        }
        final ArrayList<BasePopup> popups = PopupManager.instance.popups;
        if (popups == null || popups.isEmpty()) {
            InputRootView.showSizePopup(inputRootView, rootView);
            return;
        }
        for (BasePopup popup : popups) {
            if (!(popup instanceof KeyboardSizePopup)) {
                continue;
            }
            final PopupWindow rawPopup = popup.popup;
            // A missing PopupWindow counts as not showing, so the size popup is shown again.
            if (rawPopup == null ? false : rawPopup.isShowing()) {
                inputRootView.floatSizeButton.setImageResource(R.drawable.img_float_size);
                popup.dismiss();
            } else {
                InputRootView.showSizePopup(inputRootView, rootView);
            }
            // Only the first KeyboardSizePopup found is handled.
            return;
        }
    }
}
