/*
 * PopupWindow that calls an optional listener before each dismissal and skips showing when the
 * parent view has no window token.
 */
package keyboard.popup;

import android.view.View;
import android.widget.PopupWindow;

public final class ContentPopupWindow extends PopupWindow {
    public DismissListener dismissListener;

    public ContentPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public final void dismiss() {
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // Without a window token the parent is not attached to a window, and the framework rejects
        // the show, so the call is dropped instead.
        if (parent != null && parent.getWindowToken() != null) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
