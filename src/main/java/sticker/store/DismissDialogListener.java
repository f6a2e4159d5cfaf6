/*
 * Handles the cancel button of the clear-data dialog by closing it through the owning fragment's
 * dismissDialog, which also clears the fragment's dialog reference.
 */
package sticker.store;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class DismissDialogListener implements ConfirmDialog.DialogButtonListener {
    public final AdvancedSettingsFragment fragment;

    public DismissDialogListener(AdvancedSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
        AdvancedSettingsFragment owner = this.fragment;
        owner.dismissDialog();
    }
}
