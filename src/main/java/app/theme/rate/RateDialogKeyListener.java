/*
 * Logs a close through RateDialog.reportClose when the back key is released in the dialog.
 * Returning false lets the dialog still handle the key, so the back press goes on to cancel it.
 */
package app.theme.rate;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class RateDialogKeyListener implements DialogInterface.OnKeyListener {

    public final RateDialog dialog;

    public RateDialogKeyListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            RateDialog.reportClose(this.dialog);
        }
        return false;
    }
}
