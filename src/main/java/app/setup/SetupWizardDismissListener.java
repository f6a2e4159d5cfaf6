/*
 * Click handler that closes the wizard's exit dialog, if one is showing, and finishes the
 * activity.
 */
package app.setup;

import android.app.Dialog;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupWizard2Activity;

public final class SetupWizardDismissListener implements View.OnClickListener {
    public final SetupWizard2Activity activity;

    public SetupWizardDismissListener(SetupWizard2Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.activity.exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // finish is called even when no exit dialog exists.
        this.activity.finish();
    }
}
