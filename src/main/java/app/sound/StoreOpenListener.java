/*
 * Leaves the keyboard for the app's entry screen by hiding the input window and switching the
 * panel to the menu board. It then starts the activity with a "keyboard_sound" source and a
 * from_third_sound extra.
 */
package app.sound;

import android.content.Intent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.entry.EntryActivity;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import appcontext.AppContextHolder;

public final class StoreOpenListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        LatinIME.instance.hideWindow();
        PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
        Intent intent = EntryActivity.createSourceIntent(AppContextHolder.getInstance().getContext(), "keyboard_sound");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires NEW_TASK when an activity is started from a non-Activity context;
        // CLEAR_TOP removes activities above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_third_sound", true);
        AppContextHolder.getInstance().getContext().startActivity(intent);
    }
}
