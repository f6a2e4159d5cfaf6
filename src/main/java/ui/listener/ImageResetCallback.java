/*
 * When the content popup is dismissed, the root view's float size button, if present, gets its
 * default float size image back.
 */
package ui.listener;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import keyboard.popup.ContentPopupWindow;

public final class ImageResetCallback
        implements ContentPopupWindow.DismissListener {
  public final InputRootView inputRootView;

  @Override
  public void onDismiss() {
    if (inputRootView.floatSizeButton != null) {
      inputRootView.floatSizeButton.setImageResource(R.drawable.img_float_size);
    }
  }

  public ImageResetCallback(InputRootView view) {
    inputRootView = view;
  }
}
