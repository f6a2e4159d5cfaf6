/*
 * Click listener that closes any open emoji picker and backup popup through
 * EmojiPopup.dismissPopups.
 */
package app.emoji.popup;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View item) {
        EmojiPopup.dismissPopups();
    }
}
