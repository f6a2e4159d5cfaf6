/*
 * Shows a two-button prompt on the keyboard. On confirm it hides the input window, switches the
 * panel to the menu board, logs the choice, clears the emoticon red-dot preference and opens the
 * entry activity with its sticker-store source; on cancel it only logs. Both buttons end by
 * dismissing the popup, and initViews marks the popup as not closable.
 */
package app.popup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.entry.EntryActivity;

import app.panel.BoardType;
import data.PopupData;
import app.keyboard.ui.PanelAccess;
import util.Prefs;

public final class EmoticonPopup extends BasePopup implements View.OnClickListener {
    public TextView positiveButton;
    public TextView negativeButton;

    @Override
    public final int getLayoutId() {
        return R.layout.view_popup_emoticon;
    }

    @Override
    public final void initViews() {
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        positiveButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // isClosable reads this flag, so this popup reports itself as not closable from its first
        // show on.
        closable = false;
    }

    @Override
    public final void bindData(@Nullable PopupData data) {

    }

    @Override
    public final void onRecycle() {
    }

    @Override
    public final void onAttached(ViewGroup container) {

    }

    @Override
    public final void onClick(View v) {
        if (v == positiveButton) {
            LatinIME.instance.hideWindow();
            PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("type", "ok");
            // Dismissing through the manager also clears its current popup and sets shown to
            // false, so the dismiss call at the end of this method returns early on this path.
            PopupManager.getInstance().dismissCurrent();
            EventLogger.logEvent("keyboard_emoticon_pop", "click", "event", params);
            Prefs.putBoolean("display_reddot_emoticon", false);

            Intent intent = EntryActivity.createSourceIntent(v.getContext(), "sticker_store_cylenor");
            // NEW_TASK lets startActivity run from a context that is not an Activity; CLEAR_TOP
            // brings an existing entry activity in the task to the top instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_third_emoticon", true);
            v.getContext().startActivity(intent);

        } else if (v == negativeButton) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("type", "cancel");
            EventLogger.logEvent("keyboard_emoticon_pop", "click", "event", params);
        } else {
            // Clicks from any other view leave the popup shown and log nothing.
            return;
        }
        // On the cancel path this removes the view directly, so PopupManager keeps this instance
        // as its current popup until its next show or dismissCurrent.
        dismiss();
    }
}
