/*
 * Upload-in-progress dialog whose negative cancel button runs CancelUploadListener to abort the
 * upload calls on the upload screen.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

public class UploadWaitingDialog extends StickerDialogBase {
    @Override
    public final int getLayoutRes() {
        return com.ikeyboard.theme.crystal.diamonds.R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    public final AlertDialog.Builder configureExtraButtons(AlertDialog.Builder builder) {
        // Uses the activity cached in the base onCreate to read the label.
        builder.setNegativeButton(this.activity.getResources().getString(com.ikeyboard.theme.crystal.diamonds.R.string.sticker2_store_cancel), new StickerDialogBase.CancelUploadListener());
        return builder;
    }
}
