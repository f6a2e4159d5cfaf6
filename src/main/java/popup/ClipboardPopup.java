/*
 * Shows clipboard history as a keyboard tab. showMessage subscribes the popup to EventBus and adds
 * its ClipboardChangeListener to the history, and showDefaultViews undoes both. Each subscription
 * lasts from one of those calls to the other. The panel holder built in createView is held weakly,
 * and every use checks that it still exists.
 */
package popup;

import android.content.Context;
import android.view.View;

import app.panel.BoardType;
import app.keyboard.extras.ClipboardHistory;
import app.event.EventMsg;
import app.keyboard.ui.PanelAccess;
import app.theme.panel.ClipboardPanelHolder;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.app.ClipBoardItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tabview.TabView;

public final class ClipboardPopup extends TabView {
    public ClipboardChangeListener listener = new ClipboardChangeListener(this);
    /**
     * Null until createView runs.
     */
    public WeakReference<ClipboardPanelHolder> contentRef;

    @Override
    public final void showDefaultViews() {
        EventBus.getDefault().unregister(this);
        CopyOnWriteArrayList listeners = ClipboardHistory.getInstance().listeners;
        if (listeners != null) {
            listeners.remove(listener);
        }
        // Dispatches the FLOAT_CLIPBOARD_CLEAR panel only when it is shown, mirroring showMessage,
        // which sends it only when it is not.
        if (PanelAccess.isPanelShown(BoardType.FLOAT_CLIPBOARD_CLEAR)) {
            PanelAccess.dispatchToPanel(BoardType.FLOAT_CLIPBOARD_CLEAR);
        }
        super.showDefaultViews();
    }

    @Override
    public final void showMessage(String msg) {
        super.showMessage(msg);
        // greenrobot EventBus throws if the same subscriber registers twice, so this must not run
        // again before showDefaultViews has unregistered.
        EventBus.getDefault().register(this);
        CopyOnWriteArrayList listeners = ClipboardHistory.getInstance().listeners;
        if (listeners != null) {
            listeners.add(listener);
        }
        if (!PanelAccess.isPanelShown(BoardType.FLOAT_CLIPBOARD_CLEAR)) {
            PanelAccess.sendToPanel(BoardType.FLOAT_CLIPBOARD_CLEAR, null);
        }
    }

    @Override
    public final View createView(Context context) {
        View view = View.inflate(context, R.layout.popup_clipboard, null);
        ClipboardPanelHolder holder = new ClipboardPanelHolder(context, view);
        contentRef = new WeakReference<>(holder);
        return view;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter can be notified
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        // Event type 38 asks to clear the clipboard
        if (event != null && event.type == 38) {
            if (contentRef == null || contentRef.get() == null) {
                return;
            }
            ClipboardPanelHolder holder = contentRef.get();
            ClipboardHistory history = holder.clipboardManager;
            if (history != null) {
                List<ClipBoardItem> historyItems = history.items;
                // Only a non-empty history is cleared and saved, so an empty one causes no write.
                if (historyItems != null && !historyItems.isEmpty()) {
                    history.items.clear();
                    history.save(false);
                }
            }
            if (holder.items != null && !holder.items.isEmpty()) {
                holder.items.clear();
                if (holder.adapter != null) {
                    holder.adapter.notifyDataSetChanged();
                }
            }
            // Called on every clear event, even when nothing was removed.
            holder.refreshEmptyState();
        }
    }
}
