/*
 * When any dialog button is pressed, requests write access to external storage through the effect
 * adapter's owning fragment. The result returns to that fragment under request code 148.
 */
package app.tortaren.ui;

import androidx.annotation.NonNull;

import dialog.ConfirmDialog;

import dialog.DialogAction;

public final class StoragePermissionRequester implements ConfirmDialog.DialogButtonListener {
    public final ButtonEffectAdapter host;

    @Override
    public final void onClick(@NonNull ConfirmDialog confirmDialog, @NonNull DialogAction dialogAction) {
        this.host.owner.requestPermissions(
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 148);
    }

    public StoragePermissionRequester(ButtonEffectAdapter host) {
        this.host = host;
    }
}
