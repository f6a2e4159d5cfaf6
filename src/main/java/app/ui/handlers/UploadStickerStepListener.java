/*
 * Dialog action callback that holds the upload activity and a result code; it declares no methods
 * of its own, so any behavior comes from the interface.
 */
package app.ui.handlers;

import com.bralerix.ui.Sticker2UploadStickerActivity;

import sticker.dialog.StickerDialogBase;

public final class UploadStickerStepListener implements StickerDialogBase.DialogActionCallback {
    public final Sticker2UploadStickerActivity activity;
    public final int resultCode;

    public UploadStickerStepListener(Sticker2UploadStickerActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }
}
