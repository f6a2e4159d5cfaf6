/*
 * Click listener whose behaviour is picked by an integer action code fixed at construction; the
 * two shared instances cover both codes.
 */
package ui.panel;

import android.view.View;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.startup.SdkStartup;

public final class BoardOpenClickListener implements View.OnClickListener {

    // Consumes the click without doing anything.
    public static final BoardOpenClickListener NO_OP = new BoardOpenClickListener(0);

    public static final BoardOpenClickListener OPEN_BOARD = new BoardOpenClickListener(1);

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                return;
            // Any action other than 0 lands here: the font selector bar is dismissed before the
            // panel switches to the board layout.
            default:
                SdkStartup.dismissFontSelectorBarIfShown();
                PanelAccess.sendToPanel(BoardType.BOARD_LAYOUT, null);
                return;
        }
    }

    public BoardOpenClickListener(int action) {
        this.action = action;
    }

}
