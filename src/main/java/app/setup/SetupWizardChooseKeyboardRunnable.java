/*
 * Opens the keyboard chooser from the setup wizard with source "setup", then moves the wizard to
 * step 2 half a second later. The result comes back to the activity under request code 1002.
 */
package app.setup;

import android.os.Handler;

import com.android.inputmethod.latin.setup.SetupWizard2Activity;
import com.bralerix.ui.ChooseKeyboardActivity;

import java.util.Objects;

public final class SetupWizardChooseKeyboardRunnable implements Runnable {
    public final SetupWizard2Activity activity;

    public SetupWizardChooseKeyboardRunnable(SetupWizard2Activity setupWizard2Activity) {
        this.activity = setupWizard2Activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SetupWizard2Activity setupWizard2Activity = this.activity;
        // Throws NullPointerException early if the activity is missing.
        Objects.requireNonNull(setupWizard2Activity);
        setupWizard2Activity.startActivityForResult(ChooseKeyboardActivity.createIntent(setupWizard2Activity, "setup"), 1002);
        // The no-argument Handler binds to the calling thread's Looper, so run must be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SetupWizard2Activity.updateStep(SetupWizardChooseKeyboardRunnable.this.activity, 2);
            }
        }, 500L);
    }
}
