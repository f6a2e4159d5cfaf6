/*
 * Handles the confirm button of the clear-data dialog by showing the clear_data_success toast and
 * then closing the dialog through the owning fragment's dismissDialog, which also clears its
 * reference.
 */
package sticker.store;

import androidx.annotation.NonNull;

import app.keyboard.ui.PanelAccess;
import com.ikeyboard.theme.crystal.diamonds.R;
import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class ClearDataConfirmListener implements ConfirmDialog.DialogButtonListener {
    public final AdvancedSettingsFragment fragment;

    public ClearDataConfirmListener(AdvancedSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
        PanelAccess.showToastRes(R.string.clear_data_success);
        AdvancedSettingsFragment owner = this.fragment;
        owner.dismissDialog();
    }
}
