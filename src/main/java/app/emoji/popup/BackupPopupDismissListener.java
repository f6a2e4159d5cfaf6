/*
 * Dismiss listener that clears the static EmojiPopup.backupPopup reference whenever the watched
 * popup closes.
 */
package app.emoji.popup;

import android.widget.PopupWindow;

public final class BackupPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        EmojiPopup.backupPopup = null;
    }
}
