/*
 * Sticker-creation guide dialog: the base class inflates the guide layout and this adds one
 * positive button labelled from string resources.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

public class CreateGuideDialog extends StickerDialogBase {
    @Override
    public final int getLayoutRes() {
        return com.ikeyboard.theme.crystal.diamonds.R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    public final AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        // The click listener does nothing, so the button only closes the dialog.
        builder.setPositiveButton(this.resources.getString(com.ikeyboard.theme.crystal.diamonds.R.string.sticker2_store_create_stickers_guide_btn), new StickerDialogBase.NoopClickListener());
        return builder;
    }
}
