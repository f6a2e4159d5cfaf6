/*
 * Handles a tap on a menu action item: it hides the input window, sends the menu board signal to
 * the panel, runs the item's own action, then tells the adapter.
 */
package app.theme.local;

import android.view.View;

import com.bralerix.menu.model.ActionItem;

import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;

public final class ActionItemClickListener implements View.OnClickListener {

    public final MenuAdapter adapter;
    public final ActionItem item;

    public ActionItemClickListener(MenuAdapter adapter, final ActionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.hideWindow();
        PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
        this.item.onClick();
        adapter.onItemClicked();
    }
}
