/*
 * Stateless shared Runnable that dispatches BOARD_THEME_GUIDE when posted, as ActionClickListener
 * does after applying a theme.
 */
package app.keyboard.module;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

public final class HideGuideRunnable implements Runnable {
    public static final HideGuideRunnable INSTANCE = new HideGuideRunnable();

    @Override
    public void run() {
        PanelAccess.dispatchToPanel(BoardType.BOARD_THEME_GUIDE);
    }
}
