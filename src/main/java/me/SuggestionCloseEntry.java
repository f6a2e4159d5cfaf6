/*
 * Toolbar entry whose click commits the text typed so far, resets the function strip and logs the
 * close. Nothing happens when the input board's panel is unavailable.
 */
package me;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import appcontext.AppContextHolder;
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

    /**
     * Each binder creates one listener and sets it on every bind.
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            InputViewModule panel = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
            if (panel != null) {
                InputController2 controller = InputController2.INSTANCE;
                StringBuilder typedWord = controller.session.typedText;
                // A null typed-text buffer commits an empty string.
                String text = typedWord != null ? typedWord.toString() : "";
                // commit the typed text in the plain input mode (0), then put the previous mode back;
                // commitText refreshes the suggestions itself
                int previousMode = controller.inputMode;
                controller.inputMode = 0;
                controller.commitText(text);
                controller.inputMode = previousMode;
                // The strip is reset only after the commit and after the previous input mode is
                // restored.
                panel.functionStrip.reset();
                AppContextHolder.getInstance().getContext();
                EventLogger.logEvent("suggestion_close", "click", "click", null, null);
            }
        }
    };

    @Override
    public final void bindEntry(EntryModel entryModel) {
        holder.setClickListener(closeListener);
    }
}
