/*
 * Click handler for the layout panel's back button. It detaches the LayoutSettingPopup from the
 * module's pop container when both exist, then dispatches BOARD_LAYOUT to PanelAccess, the same
 * steps BoardLayoutModule.handleBack takes.
 */
package app.keyboard.module;

import android.view.View;

import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;

public final class BoardLayoutClickListener implements View.OnClickListener {

    public final BoardLayoutModule boardLayoutModule;

    public BoardLayoutClickListener(BoardLayoutModule boardLayoutModule) {
        this.boardLayoutModule = boardLayoutModule;
    }

    @Override
    public final void onClick(View v) {
        if (boardLayoutModule.popupManager != null && boardLayoutModule.popContainer != null) {
            boardLayoutModule.popupManager.detach(boardLayoutModule.popContainer);
        }
        PanelAccess.dispatchToPanel(BoardType.BOARD_LAYOUT);
    }
}
