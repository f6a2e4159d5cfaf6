/*
 * Confirm-dialog button callback that asks the owner adapter's fragment for write-storage
 * permission with request code 3, the same request the tile click listener makes directly.
 */
package app.tortaren;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class PermissionRationaleListener implements ConfirmDialog.DialogButtonListener {
    public final ThemeListAdapter owner;

    public PermissionRationaleListener(ThemeListAdapter themeListAdapter) {
        this.owner = themeListAdapter;
    }

    @Override
    public final void onClick(@NonNull ConfirmDialog confirmDialog, @NonNull DialogAction dialogAction) {
        this.owner.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
    }
}
