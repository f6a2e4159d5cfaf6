/*
 * Moves the dialog-based setup wizard to step 1 when run.
 */
package app.setup;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;

public final class SetupWizardDialogStep1Runnable implements Runnable {
    public final SetupWizardDialogActivity activity;

    public SetupWizardDialogStep1Runnable(SetupWizardDialogActivity setupWizardDialogActivity) {
        this.activity = setupWizardDialogActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SetupWizardDialogActivity.updateStep(this.activity, 1);
    }
}
