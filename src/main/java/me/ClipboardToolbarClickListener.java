/*
 * Click handler that opens the clipboard board from the toolbar and logs the click, unless
 * SetupState.disabled is set.
 */
package me;

import android.view.View;

import appcontext.AppContextHolder;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.startup.SdkStartup;
import com.bralerix.event.app.EventLogger;
import setup.SetupState;

public final class ClipboardToolbarClickListener implements View.OnClickListener {

    /**
     * Single shared instance; the listener holds no state, so every entry can reuse it.
     */
    public static final ClipboardToolbarClickListener INSTANCE = new ClipboardToolbarClickListener();

    @Override
    public final void onClick(View v2) {
        if (SetupState.disabled) {
            return;
        }
        SdkStartup.dismissFontSelectorBarIfShown();
        // The intent is null, so the clipboard board opens with no extras.
        PanelAccess.sendToPanel(BoardType.BOARD_CLIPBOARD, null);
        AppContextHolder.getInstance().getContext();

        EventLogger.logEvent("toolbar", "clipboard", "click", null);
    }
}
