package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.ChooseKeyboardActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.setup.SetupWizardDialogCallback;
import app.setup.SetupWizardDialogDismissListener;
import app.setup.SetupWizardDialogStep1Runnable;
import app.setup.SetupWizardDialogStep2Runnable;
import dialog.ConfirmDialog;

/**
 * The keyboard setup as a dialog over the current screen (opened from the keyboard's warning bar, "extra_warning_bar",
 * or for the gems, "extra_gems"): step 1 sends the user to the input method settings to enable the keyboard, step 2
 * opens the keyboard chooser; it closes once the keyboard is enabled and selected, or when the dialog is dismissed.
 */
public final class SetupWizardDialogActivity extends BaseActivity {
    public static final int REQUEST_CHOOSE_KEYBOARD = 1002;
    public static final long CHECK_INTERVAL_MS = 200L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int step = 1;
    // a dismissed dialog ends the setup, unless the dialog went away to start a step
    public boolean closeOnDismiss = true;
    public boolean fromYellowBar;
    public boolean fromGems;
    // in the settings or the chooser: onResume does not show the dialog again by itself
    public boolean inStep;
    public ConfirmDialog dialog;

    // while the user is in the settings: once the keyboard is enabled, come back for step 2
    public final Runnable enabledCheck = new KeyboardEnabledChecker.ReturnWhenEnabled(this, handler, CHECK_INTERVAL_MS);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.fromYellowBar = intent.getBooleanExtra("extra_warning_bar", false);
        this.fromGems = intent.getBooleanExtra("extra_gems", false);
        KeyboardEnabledChecker.getState().fromPush = intent.getBooleanExtra("extra_from_push", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.inStep) {
            if (this.step != 1) {
                return;
            }
            // back from the settings
            this.inStep = false;
            this.handler.removeCallbacks(this.enabledCheck);
        }
        if (!KeyboardEnabledChecker.isKeyboardEnabled(this)) {
            this.handler.post(new SetupWizardDialogStep1Runnable(this));
        } else if (!KeyboardEnabledChecker.isSelected(this)) {
            updateStep(this, 2);
        } else {
            closeWizard();
        }
    }

    /** Shows the dialog at the given step, or updates the text of the one shown. */
    public static void updateStep(SetupWizardDialogActivity activity, int step) {
        activity.step = step;
        if (activity.isFinishing() || activity.inStep) {
            return;
        }
        CharSequence text = activity.getString(step == 1 ? R.string.setup_wizard_dialog_step1 : R.string.setup_wizard_dialog_step2,
                activity.getString(R.string.ime_name));
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.contentView.setText(text);
            return;
        }
        activity.closeOnDismiss = true;
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity)
                .content(text)
                .setPositiveText(R.string.setup_wizard_dialog_ok)
                .setNegativeText(R.string.setup_wizard_dialog_cancel)
                .setPositiveListener(new SetupWizardDialogCallback(activity));
        builder.canceledOnTouchOutside = false;
        activity.dialog = new ConfirmDialog(builder);
        activity.dialog.setOnDismissListener(new SetupWizardDialogDismissListener(activity));
        activity.showDialogSafely(activity.dialog);
    }

    /** "OK" on the dialog: start the step the keyboard is at. */
    public final void handleDialogConfirm() {
        this.closeOnDismiss = false;
        this.inStep = true;
        if (this.step == 1) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            this.handler.postDelayed(this.enabledCheck, CHECK_INTERVAL_MS);
        } else {
            this.handler.post(new SetupWizardDialogStep2Runnable(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_KEYBOARD) {
            return;
        }
        this.inStep = false;
        if (resultCode == Activity.RESULT_OK || !KeyboardEnabledChecker.isSetupNeeded(this)) {
            closeWizard();
        }
    }

    public final void closeWizard() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.closeOnDismiss = false;
            this.dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
