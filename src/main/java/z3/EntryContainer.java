package z3;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import dialog.ConfirmDialog;
import dialog.DialogAction;

/** OK on the camera permission rationale of the DIY background page: asks for the camera (request code 2). */
public final class EntryContainer implements ConfirmDialog.DialogButtonListener {
    public final Fragment fragment;

    public EntryContainer(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
    }
}
