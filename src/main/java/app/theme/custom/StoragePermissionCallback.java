/*
 * Confirm handler for the storage rationale dialog. It asks the holder's fragment for
 * WRITE_EXTERNAL_STORAGE with request code 4, the same code ButtonItemViewHolder uses for its
 * direct request.
 */
package app.theme.custom;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;
import dialog.DialogAction;

public final class StoragePermissionCallback implements ConfirmDialog.DialogButtonListener {
    public final ButtonItemViewHolder holder;

    public StoragePermissionCallback(ButtonItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
        holder.permissionHost.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
    }
}
