/*
 * Deletes one clipboard row when its remove button is tapped. The item is taken out of the
 * holder's list at the position captured at bind time, then found by equality in the history's own
 * list, removed there and saved. Items that are null or fail isValid leave the history untouched.
 * The adapter is then told about the removal and the rows after it, the empty view is refreshed
 * and a remove click is logged.
 */
package app.theme.panel;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ClipBoardItem;

import java.util.LinkedList;

import appcontext.AppContextHolder;
import app.keyboard.extras.ClipboardHistory;

/**
 * @noinspection ClassCanBeRecord
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final ClipboardPanelHolder.ClipboardAdapter adapterOwner;
    public final int position;

    @Override
    public final void onClick(View v) {
        ClipboardPanelHolder.ClipboardAdapter adapter = adapterOwner;
        int position_ = position;
        ClipboardPanelHolder holder = adapter.panelHolder;
        // An out-of-range position skips the removal but still refreshes the empty view and logs
        // the click.
        if ((position_ >= 0) && (position_ < holder.items.size())) {
            ClipboardHistory clipboardManager = holder.clipboardManager;
            if (clipboardManager != null) {
                ClipBoardItem removed = holder.items.remove(position_);
                if (clipboardManager.items == null) {
                    clipboardManager.items = new LinkedList<>();
                }
                if (removed != null && removed.isValid()) {
                    int index = clipboardManager.items.indexOf(removed);
                    if (index >= 0) {
                        clipboardManager.items.remove(index);
                    }
                    clipboardManager.save(false);
                }
                if (holder.adapter != null) {
                    holder.adapter.notifyItemRemoved(position_);
                    // The rows after the removed one rebind with their new indexes; for example,
                    // removing row 2 of 6 leaves 5 rows, so rows 2 to 4 (5 - 2 = 3 rows) rebind.
                    holder.adapter.notifyItemRangeChanged(position_, (holder.items.size() - position_));
                }
            }
        }

        holder.refreshEmptyState();
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("copy_paste_tip", "remove", "click", null, null);
    }

    public RemoveClickListener(ClipboardPanelHolder.ClipboardAdapter adapterOwner, int position) {
        this.adapterOwner = adapterOwner;
        this.position = position;
    }
}
