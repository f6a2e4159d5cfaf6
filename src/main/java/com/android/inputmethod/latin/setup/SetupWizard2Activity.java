package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.setup.SetupWizardChooseKeyboardRunnable;
import app.setup.SetupWizardDismissListener;
import app.setup.SetupWizardStep1Runnable;
import app.setup.SetupWizardStep2Runnable;
import app.setup.SetupWizardYesClickListener;

/**
 * The keyboard setup as a page: step 1 enables the keyboard in the input method settings, step 2 chooses it. The
 * page ends with RESULT_OK once both are done; Back before that asks whether to continue the setup.
 */
public final class SetupWizard2Activity extends BaseActivity {
    public static final int REQUEST_CHOOSE_KEYBOARD = 1002;
    public static final long CHECK_INTERVAL_MS = 200L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int currentStep = 1;
    public View stepOneButton;
    public View stepTwoButton;
    public Dialog exitDialog;

    // while the user is in the settings: once the keyboard is enabled, come back for step 2
    public final Runnable enabledCheck = new KeyboardEnabledChecker.ReturnWhenEnabled(this, handler, CHECK_INTERVAL_MS);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard2);
        ((TextView) findViewById(R.id.setupTitleTV)).setText(getString(R.string.setup_wizard_title, getString(R.string.ime_name)));
        this.stepOneButton = findViewById(R.id.stepOneTV);
        this.stepTwoButton = findViewById(R.id.stepTwoTV);
        this.stepOneButton.setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            this.handler.removeCallbacks(this.enabledCheck);
            this.handler.postDelayed(this.enabledCheck, CHECK_INTERVAL_MS);
        });
        this.stepTwoButton.setOnClickListener(view -> this.handler.post(new SetupWizardChooseKeyboardRunnable(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler.removeCallbacks(this.enabledCheck);
        if (!KeyboardEnabledChecker.isKeyboardEnabled(this)) {
            this.handler.post(new SetupWizardStep1Runnable(this));
        } else if (!KeyboardEnabledChecker.isSelected(this)) {
            this.handler.post(new SetupWizardStep2Runnable(this));
        } else {
            finishSetup();
        }
    }

    /** Marks the step the user is at: only its button can be pressed. */
    public static void updateStep(SetupWizard2Activity activity, int step) {
        activity.currentStep = step;
        activity.stepOneButton.setEnabled(step == 1);
        activity.stepOneButton.setBackgroundResource(step == 1 ? R.drawable.bg_keyboard_step_select : R.drawable.bg_keyboard_step_finish);
        activity.stepTwoButton.setEnabled(step == 2);
        activity.stepTwoButton.setBackgroundResource(step == 2 ? R.drawable.bg_keyboard_step_select : R.drawable.bg_keyboard_step_enable);
    }

    public final void runDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_KEYBOARD && !KeyboardEnabledChecker.isSetupNeeded(this)) {
            finishSetup();
        }
    }

    @Override
    public void onBackPressed() {
        if (!KeyboardEnabledChecker.isSetupNeeded(this)) {
            finishSetup();
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_setup_wizard_exit, null, false);
        content.findViewById(R.id.exitYesTV).setOnClickListener(new SetupWizardYesClickListener(this));
        content.findViewById(R.id.exitNoTV).setOnClickListener(new SetupWizardDismissListener(this));
        this.exitDialog = new Dialog(this, R.style.MyDialog);
        this.exitDialog.setContentView(content);
        showDialogSafely(this.exitDialog);
    }

    public final void finishSetup() {
        this.handler.removeCallbacksAndMessages(null);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
        }
        super.onDestroy();
    }
}
