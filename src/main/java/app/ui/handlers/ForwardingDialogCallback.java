/*
 * Dialog button listener that dismisses the dialog first and then passes the same dialog and
 * action to the wrapped listener, so the delegate sees a dialog that is already dismissed.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class ForwardingDialogCallback implements ConfirmDialog.DialogButtonListener {
    public final ConfirmDialog.DialogButtonListener delegate;

    public ForwardingDialogCallback(ConfirmDialog.DialogButtonListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction action) {
        dialog.dismiss();
        delegate.onClick(dialog, action);
    }
}
