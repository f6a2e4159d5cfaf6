/*
 * Toggles the pinned state of one clipboard row and keeps the local list, the clipboard history
 * and the RecyclerView in step. Unpinning stamps the item with the current time, re-sorts the
 * whole list and reports the move from the old index to the new one. Pinning is refused once five
 * items are pinned; otherwise the item is stamped, moved to index 0 and scrolled into view. Both
 * paths save through ClipboardHistory.updateItem, and every click is logged as a pin click.
 */
package app.theme.panel;

import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import appcontext.AppContextHolder;
import app.keyboard.ui.PanelAccess;

/**
 * @noinspection ClassCanBeRecord
 */
public final class PinClickListener implements View.OnClickListener {
    public final ClipboardPanelHolder.ClipboardAdapter adapterOwner;
    public final ClipBoardItem item;
    /**
     * Adapter index at the row's last bind, used both to look up the item in the holder's list and
     * for the notify calls.
     */
    public final int position;

    @Override
    public final void onClick(View v) {
        ClipboardPanelHolder.ClipboardAdapter adapter = adapterOwner;
        ClipBoardItem clipboardItemToTop = item;
        int position_ = position;
        // The bound item decides the direction, but the item that is changed is read again from
        // holder.items at that position.
        if (clipboardItemToTop.isTop()) {
            // Unpin: re-sort the list and move the item to its new place.
            ClipboardPanelHolder holder = adapter.panelHolder;
            if (position_ >= 0) {
                ArrayList<ClipBoardItem> items = holder.items;
                if ((items != null) && (position_ < items.size())) {
                    ClipBoardItem clipboardItemToTop2 = holder.items.get(position_);
                    if ((clipboardItemToTop2 != null) && clipboardItemToTop2.isValid() && (holder.clipboardManager != null)) {
                        clipboardItemToTop2.setTimestamp(System.currentTimeMillis());
                        clipboardItemToTop2.setTop(false);
                        Collections.sort(holder.items);
                        holder.clipboardManager.updateItem(clipboardItemToTop2);
                        if (holder.adapter != null) {
                            // With two or more rows the move is reported exactly; a single row
                            // just reloads the whole list.
                            if (holder.items.size() > 1) {
                                int pos = holder.items.indexOf(clipboardItemToTop2);
                                if (pos >= 0) {
                                    // Moved up, for example from 4 to 1: notifyItemMoved(4, 1),
                                    // then rows 1 to 4 rebind (4 - 1 + 1 = 4 rows) so their
                                    // captured positions become current.
                                    if (position_ > pos) {
                                        holder.adapter.notifyItemMoved(position_, pos);
                                        holder.adapter.notifyItemRangeChanged(pos, ((position_ - pos) + 1));
                                    } else if (position_ == pos) {
                                        // Same index after sorting: only this row rebinds, to drop
                                        // its pinned look.
                                        holder.adapter.notifyItemRangeChanged(pos, 1);
                                    } else {
                                        // Moved down, for example from 0 to 3: notifyItemMoved(0,
                                        // 3), then rows 0 to 3 rebind, four rows in all.
                                        holder.adapter.notifyItemMoved(position_, pos);
                                        holder.adapter.notifyItemRangeChanged(position_, ((pos - position_) + 1));
                                    }
                                }
                            } else {
                                holder.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } else {
            ClipboardPanelHolder holder = adapter.panelHolder;
            ArrayList<ClipBoardItem> items = holder.items;
            boolean limitReached;
            // Pinned items are counted over the whole list; a null or empty list counts as none.
            if (items == null || items.isEmpty()) {
                limitReached = false;
            } else {
                Iterator<ClipBoardItem> iterator = holder.items.iterator();
                int cnt = 0;
                while (iterator.hasNext()) {
                    ClipBoardItem clipBoardItem = iterator.next();
                    if (clipBoardItem != null && clipBoardItem.isTop()) {
                        cnt++;
                    }
                }
                // Five is the cap: with five items already pinned, pinning another only shows the
                // limit toast and changes nothing.
                limitReached = cnt >= 5;
            }
            if (limitReached) {
                PanelAccess.showToastRes(R.string.clipboard_top_limited);
            } else if (position_ >= 0) {
                ArrayList<ClipBoardItem> currentItems = holder.items;
                if (currentItems != null && position_ < currentItems.size()) {
                    ClipBoardItem pinned = holder.items.get(position_);
                    if ((pinned != null) && pinned.isValid() && (holder.clipboardManager != null)) {
                        // Pinning does not sort; the item goes straight to index 0, ahead of any
                        // items already pinned.
                        pinned.setTimestamp(System.currentTimeMillis());
                        pinned.setTop(true);
                        holder.items.remove(position_);
                        holder.items.add(0, pinned);
                        holder.clipboardManager.updateItem(pinned);
                        if (holder.adapter != null) {
                            if (holder.items.size() > 1) {
                                holder.adapter.notifyItemMoved(position_, 0);
                                // All rows rebind, which covers those that shifted down by one and
                                // so had stale captured positions.
                                holder.adapter.notifyItemRangeChanged(0, holder.items.size());
                                if (holder.layoutManager != null) {
                                    holder.layoutManager.scrollToPositionWithOffset(0, 0);
                                }
                            } else {
                                holder.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }

        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("copy_paste_tip", "pin", "click", null, null);
    }

    public PinClickListener(ClipboardPanelHolder.ClipboardAdapter adapterOwner, ClipBoardItem item, int position) {
        this.adapterOwner = adapterOwner;
        this.item = item;
        this.position = position;
    }
}
