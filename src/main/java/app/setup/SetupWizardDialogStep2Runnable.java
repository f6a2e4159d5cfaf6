/*
 * Moves the dialog-based setup wizard to step 2 and opens the keyboard chooser, tagged with where
 * the user came from. The result returns under request code 1002.
 */
package app.setup;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bralerix.ui.ChooseKeyboardActivity;

public final class SetupWizardDialogStep2Runnable implements Runnable {
    public final SetupWizardDialogActivity activity;

    public SetupWizardDialogStep2Runnable(SetupWizardDialogActivity setupWizardDialogActivity) {
        this.activity = setupWizardDialogActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SetupWizardDialogActivity setupWizardDialogActivity = this.activity;
        // Posts an empty task on the activity's handler.
        setupWizardDialogActivity.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {}
        }, 0L);
        // The step is set to 2 before the chooser activity is started.
        SetupWizardDialogActivity.updateStep(this.activity, 2);
        SetupWizardDialogActivity setupWizardDialogActivity2 = this.activity;
        // The source is "yellowbar" whenever fromYellowBar is true, even if fromGems is also true.
        // It is "gems" when only fromGems is true, and "apply" when both are false.
        setupWizardDialogActivity2.startActivityForResult(ChooseKeyboardActivity.createIntent(setupWizardDialogActivity2, setupWizardDialogActivity2.fromYellowBar ? "yellowbar" : setupWizardDialogActivity2.fromGems ? "gems" : "apply"), 1002);
    }
}
