/*
 * Runnable that closes the host's popup only when one exists and is showing, so running it twice
 * or before any show has no effect.
 */
package app.ime.themeicon;

import android.widget.PopupWindow;

public final class DismissPopupTask implements Runnable {
    public final ThemeIconAnimator host;

    public DismissPopupTask(ThemeIconAnimator host) {
        this.host = host;
    }

    @Override
    public final void run() {
        PopupWindow window = host.popup;
        if (window != null && window.isShowing()) {
            host.popup.dismiss();
        }
    }
}
