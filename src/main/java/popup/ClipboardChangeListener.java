/*
 * Keeps the clipboard popup's list in step with the clipboard history. Each added clip triggers a
 * full reload of the panel's items from the history, then a sort, an adapter refresh and an
 * empty-state update.
 */
package popup;

import app.keyboard.extras.ClipboardHistory;
import app.theme.panel.ClipboardPanelHolder;

import com.bralerix.model.app.ClipBoardItem;

import java.util.Collections;

public final class ClipboardChangeListener implements ClipboardHistory.ClipItemListener {
    public final ClipboardPopup popup;

    public ClipboardChangeListener(ClipboardPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClipAdded(ClipBoardItem clipBoardItem) {
        ClipboardPopup clipboardPopup = this.popup;

        if (ClipboardHistory.getInstance().isEnabled()) {
        // Nothing happens when the history is disabled or when the weakly held panel holder is
        // absent or collected.
        if (clipboardPopup.contentRef == null || clipboardPopup.contentRef.get() == null) {
        return;
        }

        ClipboardPanelHolder clipboardPanelHolder = clipboardPopup.contentRef.get();

        if (clipboardPanelHolder.items != null) {
        clipboardPanelHolder.items.clear();
        // Replaces rather than appends, so the panel mirrors the whole history, not just the new
        // clip.
        clipboardPanelHolder.items.addAll(clipboardPanelHolder.clipboardManager.getItems());
        Collections.sort(clipboardPanelHolder.items);
        }

        if (clipboardPanelHolder.adapter != null) {
        clipboardPanelHolder.adapter.notifyDataSetChanged();
        }

        clipboardPanelHolder.refreshEmptyState();
        }
    }
}
