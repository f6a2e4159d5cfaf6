/*
 * Click handler for the emoji tab. It switches the panel to the emoji board, posts an EventMsg of
 * type 7 on the default EventBus, and finishes any composing text in the input panel.
 */
package evtefen;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMsg;
import app.keyboard.internal.ComposingController;
import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;

public final class EmojiTabClickListener extends FunBaseHolder {
    @Override
    public final void onClick(View view) {
        PanelAccess.dispatchToPanel(BoardType.BOARD_EMOJI);
        EventBus.getDefault().post(new EventMsg(7, null));
        ComposingController composingController = PanelAccess.getInputPanel();
        // When there is no input panel, composing text is left as is.
        if (composingController != null) {
            composingController.finishComposing();
        }
    }
}
