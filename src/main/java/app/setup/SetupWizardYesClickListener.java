/*
 * Click handler for "yes" in the wizard's exit dialog. It logs the choice, dismisses the dialog,
 * and after a delay clicks the button for whichever step the wizard is on, which continues setup
 * instead of leaving it.
 */
package app.setup;

import android.app.Dialog;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupWizard2Activity;
import com.bralerix.event.app.EventLogger;

public final class SetupWizardYesClickListener implements View.OnClickListener {
    public final SetupWizard2Activity activity;

    public SetupWizardYesClickListener(SetupWizard2Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null parameter object is passed, so the event carries only its three labels.
        EventLogger.logEvent("setup", "pop_yes", "item", null);
        Dialog dialog = this.activity.exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The step and the button are read when the task runs, not at click time, so a step change
        // within those 300 ms decides which button gets clicked.
        this.activity.runDelayed(new Runnable() {
            @Override
            public final void run() {
                View view;
                SetupWizard2Activity setupWizard2Activity = SetupWizardYesClickListener.this.activity;
                // Step 1 uses stepOneButton, and any other step value uses stepTwoButton. A null
                // button ends the task without clicking.
                if (setupWizard2Activity.currentStep == 1) {
                    view = setupWizard2Activity.stepOneButton;
                    if (view == null) {
                        return;
                    }
                } else {
                    view = setupWizard2Activity.stepTwoButton;
                    if (view == null) {
                        return;
                    }
                }
                // Runs the button's own click listener, just as a tap would.
                view.performClick();
            }
        }, 300L);
    }
}
