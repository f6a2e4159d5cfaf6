/*
 * Click handler for the copy-paste tip's close button: it dispatches to the extra-clipboard panel,
 * resets the clipboard history's lastClipTime to 0, posts event 7 on the default EventBus and logs
 * a copy_paste_tip cancel click.
 */
package clipboard;

import android.view.View;

import app.panel.BoardType;

import com.bralerix.event.app.EventLogger;

import text.TextBuilder;

import app.keyboard.extras.ClipboardHistory;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.ui.PanelAccess;

public final class CopyPasteCancelListener implements View.OnClickListener {
    /**
     * A shared stateless instance; ExtraClipboardView attaches it to its close icon.
     */
    public static final CopyPasteCancelListener instance = new CopyPasteCancelListener();

    @Override
    public final void onClick(View view) {
        PanelAccess.dispatchToPanel(BoardType.EXTRA_CLIPBOARD);
        ClipboardHistory.getInstance().lastClipTime = 0L;
        TextBuilder.postEvent(7, null, EventBus.getDefault());
        String tag = EventLogger.TAG;
        EventLogger.EventParams extras = new EventLogger.EventParams();
        extras.put("channel", "click");
        EventLogger.logEvent("copy_paste_tip", "cancel", "click", extras);
    }
}
