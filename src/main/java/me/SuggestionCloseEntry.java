package me;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.context.AppContextHolder;
import app.ime.InputMode;
import app.ime.InputSession;
import app.ime.input.InputController2;
import app.keyboard.module.InputViewModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import com.bralerix.event.app.EventLogger;
import miratix.ItemBinder;

public final class SuggestionCloseEntry extends ItemBinder {
    public SuggestionCloseEntry() {
        super(1);
    }

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            InputViewModule panel = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
            if (panel != null) {
                InputController2 controller = InputController2.INSTANCE;
                StringBuilder typedWord = controller.wordComposer.typedWord;
                String text = typedWord != null ? typedWord.toString() : "";
                InputSession session = controller.session;
                if (session != null) {
                    session.refresh();
                }
                // commit the typed text in a temporary input mode, then put the previous mode back
                InputMode previousMode = controller.state.inputMode;
                controller.state.inputMode = InputMode.PLAIN;
                controller.commitTyped(text);
                InputSession sessionAfterCommit = controller.session;
                if (sessionAfterCommit != null) {
                    sessionAfterCommit.refresh();
                }
                controller.state.inputMode = previousMode;
                panel.functionStrip.reset();
                AppContextHolder.getInstance().getContext();
                EventLogger.reportEventWithExtras("suggestion_close", "click", "click", null, null);
            }
        }
    };

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(closeListener);
    }
}
