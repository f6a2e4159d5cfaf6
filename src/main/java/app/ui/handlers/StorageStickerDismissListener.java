/*
 * When the sticker dialog is dismissed, for whatever reason, the activity asks for external
 * storage read and write permissions.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.bralerix.ui.Sticker2SelectStickerActivity;

public final class StorageStickerDismissListener implements DialogInterface.OnDismissListener
{
    public final Sticker2SelectStickerActivity activity;

    public StorageStickerDismissListener(Sticker2SelectStickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // The result comes back to the activity's onRequestPermissionsResult with request code
        // 100.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
    }
}
