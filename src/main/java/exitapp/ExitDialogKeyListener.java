/*
 * Lets the exit dialog respond to the back key by finishing the activity that hosts it.
 */
package exitapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public final class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ExitAppDialogFragment owner;

    public ExitDialogKeyListener(ExitAppDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Fragment fragment = this.owner;
        int flag = ExitAppDialogFragment.defaultFlag;
        // Back key released: close the whole activity
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            fragment.requireActivity().finish();
            return true;
        }
        return false;
    }
}
