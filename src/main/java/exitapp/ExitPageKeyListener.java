/*
 * Handles the back key on the panel's dialog by opening ExitAppDialogFragment in the same fragment
 * manager and then dismissing the panel.
 */
package exitapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

public final class ExitPageKeyListener implements DialogInterface.OnKeyListener {
    public final MenuPanel owner;

    public ExitPageKeyListener(MenuPanel fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuPanel panel = this.owner;
        int flag = MenuPanel.defaultFlag;
        // 4 is KeyEvent.KEYCODE_BACK; other keys, and the back key-down, return false, so only the
        // back release is consumed.
        if (keyCode != 4) {
            return false;
        }
        // Back key released: swap this dialog for the exit dialog
        if (event.getAction() == 1) {
            BaseDialogFragment exitDialog = new ExitAppDialogFragment();
            FragmentManager parentFragmentManager = panel.getParentFragmentManager();
            exitDialog.showDialog(parentFragmentManager, "exit");
            // Runs after the exit dialog is requested; dismissAllowingStateLoss does not throw
            // when the state has already been saved.
            panel.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }
}
