package app.setup;

import com.android.inputmethod.latin.setup.SetupWizard2Activity;

/**
 * Moves the setup wizard to step 1 when run.
 */
public final class SetupWizardStep1Runnable implements Runnable {
    public final SetupWizard2Activity activity;

    public SetupWizardStep1Runnable(SetupWizard2Activity setupWizard2Activity) {
        this.activity = setupWizard2Activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SetupWizard2Activity.updateStep(this.activity, 1);
    }
}
