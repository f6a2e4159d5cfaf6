/*
 * Handles the setup dialog being dismissed. On step 1 it logs a dismiss event tagged "push" or
 * "normal", depending on whether setup came from a push. It then closes the wizard if the activity
 * asks for that.
 */
package app.setup;

import android.content.DialogInterface;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bralerix.event.app.EventLogger;
import app.keyboard.extras.KeyboardEnabledChecker;

public final class SetupWizardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SetupWizardDialogActivity activity;

    public SetupWizardDialogDismissListener(SetupWizardDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissals on any other step are not logged.
        if (this.activity.step == 1) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.bundle.putString("type", KeyboardEnabledChecker.getState().fromPush ? "push" : "normal");
            EventLogger.logEvent("set_up1", "dismiss", "item", params);
        }
        SetupWizardDialogActivity setupWizardDialogActivity = this.activity;
        // When closeOnDismiss is false, the wizard stays open after the dialog goes away.
        if (setupWizardDialogActivity.closeOnDismiss) {
            setupWizardDialogActivity.closeWizard();
        }
    }
}
