/*
 * Click handler for one snippet in the paste popup: it posts the word on the default EventBus as
 * EventMsg code 17, zeroes ClipboardHistory's lastClipTime, closes the popup through the adapter's
 * panel, resets the input module's function strip and logs the tapped word.
 */
package ui.popup;

import android.view.View;

import app.panel.BoardType;

import app.keyboard.extras.ClipboardHistory;

import com.bralerix.event.app.EventLogger;

import appcontext.AppContextHolder;

import app.event.EventMsg;

import app.keyboard.ui.PanelAccess;

import app.keyboard.module.InputViewModule;

import org.greenrobot.eventbus.EventBus;

public final class WordClickListener implements View.OnClickListener {
    public final PasteExtractedPanel.ItemAdapter adapter;
    public final String word;

    public WordClickListener(PasteExtractedPanel.ItemAdapter adapter, String word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new EventMsg(17, word));
        ClipboardHistory.getInstance().lastClipTime = 0L;
        adapter.panel.dismissPopup();

        InputViewModule inputViewModule = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
        // The strip reset is skipped when PanelAccess returns no input panel.
        if (inputViewModule != null) {
            inputViewModule.functionStrip.reset();
        }
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("copy_paste_tip", "split_wordclick", "click", "text", word);
    }
}
