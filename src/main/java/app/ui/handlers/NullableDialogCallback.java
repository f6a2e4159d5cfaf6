/*
 * Dialog button listener that dismisses the dialog on any button, then passes the dialog and
 * action on to the delegate when one is present.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class NullableDialogCallback implements ConfirmDialog.DialogButtonListener {
    public final ConfirmDialog.DialogButtonListener delegate = null;

    @Override
    public final void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction action) {
        dialog.dismiss();
        if (delegate != null) {
            delegate.onClick(dialog, action);
        }
    }
}
