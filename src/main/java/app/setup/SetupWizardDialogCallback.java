/*
 * Forwards a button click from the confirm dialog to the setup dialog activity. Every button and
 * action takes the same path.
 */
package app.setup;

import androidx.annotation.NonNull;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class SetupWizardDialogCallback implements ConfirmDialog.DialogButtonListener {
    public final SetupWizardDialogActivity activity;

    public SetupWizardDialogCallback(SetupWizardDialogActivity activity) {
        this.activity = activity;
    }

    @Override // dialogs.ConfirmDialog.DialogButtonListener
    public final void onClick(@NonNull ConfirmDialog confirmDialog, @NonNull DialogAction dialogAction) {
        SetupWizardDialogActivity setupWizardDialogActivity = this.activity;
        setupWizardDialogActivity.handleDialogConfirm();
    }
}
