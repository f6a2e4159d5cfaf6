package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.setup.SetupKeyboardFragmentListener;
import app.setup.SetupKeyboardResultListener;
import app.setup2.SetupBottomSheet;

/**
 * Enables and selects this app's keyboard: shows the two-step setup sheet (step 1 opens the system's input method
 * settings, step 2 the input method picker) and ends with RESULT_OK once the keyboard is enabled and selected. The
 * extras it was opened with (source, name, key) go back with the result and into its events.
 */
public final class SetupKeyboardActivity extends BaseActivity {
    public static final String EXTRA_SETUP_BUNDLE = "extra_setup_bundle";
    public static final String SHEET_TAG = "setup_keyboard_sheet";
    // the handler's message: check again whether the keyboard has been enabled in the settings
    public static final int MSG_CHECK_ENABLED = 0;
    public static final long CHECK_INTERVAL_MS = 200L;

    public static final Companion Companion = new Companion();
    public static final IntentBuilder intentBuilder = new IntentBuilder();

    public Bundle extras;
    public View rootView;
    public Handler handler;
    public SetupBottomSheet sheet;
    // a sheet dismissed to be shown again at another step is not the user closing the setup
    public boolean replacingSheet;
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SetupKeyboardResultListener(this));

    public static final class IntentBuilder {
        public final Intent buildIntent(Context context, Bundle extras) {
            Intent intent = new Intent(context, SetupKeyboardActivity.class);
            intent.putExtra(EXTRA_SETUP_BUNDLE, extras);
            return intent;
        }
    }

    public static final class Companion {
        public final Intent newIntent(Context context, Bundle extras) {
            return intentBuilder.buildIntent(context, extras);
        }
    }

    public static Intent newIntent(Context context, Bundle extras) {
        return intentBuilder.buildIntent(context, extras);
    }

    public static Intent createIntent(Context context, Bundle extras) {
        return intentBuilder.buildIntent(context, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(EXTRA_SETUP_BUNDLE);
        this.extras = bundle != null ? bundle : new Bundle();
        this.rootView = new FrameLayout(this);
        setContentView(this.rootView);
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // the sheet's result arrives while the sheet is being removed: it is handled once that is done
        SetupKeyboardFragmentListener resultListener = new SetupKeyboardFragmentListener(this);
        getSupportFragmentManager().setFragmentResultListener("request_code_setup", this,
                (requestKey, result) -> this.rootView.post(() -> resultListener.onFragmentResult(requestKey, result)));
        Fragment shown = getSupportFragmentManager().findFragmentByTag(SHEET_TAG);
        if (shown instanceof SetupBottomSheet) {
            this.sheet = (SetupBottomSheet) shown;
        } else if (!KeyboardEnabledChecker.isSetupNeeded(this)) {
            continueSetup();
        } else {
            showStep(currentStep());
        }
    }

    // while the user is in the settings: once the keyboard is enabled, come back to the setup
    public final boolean handleMessage(Message message) {
        if (message.what != MSG_CHECK_ENABLED || isFinishing()) {
            return false;
        }
        if (KeyboardEnabledChecker.isKeyboardEnabled(this)) {
            Intent intent = new Intent(this, SetupKeyboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_ENABLED), CHECK_INTERVAL_MS);
        }
        return true;
    }

    /** 1 while the keyboard is not enabled, 2 while it is not the selected one, 3 when both are done. */
    public final int currentStep() {
        if (!KeyboardEnabledChecker.isKeyboardEnabled(this)) {
            return 1;
        }
        return KeyboardEnabledChecker.isSelected(this) ? 3 : 2;
    }

    /** Shows the setup sheet at the given step, or at the step the keyboard has reached if that is further. */
    public final void showStep(int step) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        int reached = Math.max(step, currentStep());
        if (reached >= 3) {
            continueSetup();
            return;
        }
        if (this.sheet != null && this.sheet.isAdded()) {
            if (this.sheet.step == reached) {
                return;
            }
            this.replacingSheet = true;
            this.sheet.dismissAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions(); // the old sheet leaves before the new one
        }
        this.sheet = SetupBottomSheet.Companion.newInstance(reached, getString(R.string.ime_name));
        this.sheet.showDialog(getSupportFragmentManager(), SHEET_TAG);
        getSupportFragmentManager().executePendingTransactions();
    }

    /** After a step: done when the keyboard is enabled and selected, else the sheet shows the step reached. */
    public final void refreshSteps() {
        if (!KeyboardEnabledChecker.isSetupNeeded(this)) {
            continueSetup();
        } else {
            showStep(currentStep());
        }
    }

    /** Back from the settings or the picker: done, or the shown sheet moves on to the step reached. */
    public final void checkProgress() {
        if (!KeyboardEnabledChecker.isSetupNeeded(this)) {
            continueSetup();
        } else if (this.sheet != null && this.sheet.isAdded() && this.sheet.step != currentStep()) {
            showStep(currentStep());
        }
    }

    /** The sheet closed without a step (a tap outside it or Back): done if the keyboard is ready, else cancelled. */
    public final void handleOtherResult() {
        if (this.replacingSheet) {
            this.replacingSheet = false;
            return;
        }
        if (!KeyboardEnabledChecker.isSetupNeeded(this)) {
            continueSetup();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /** The keyboard is enabled and selected: hand the extras back with RESULT_OK. */
    public final void continueSetup() {
        if (isFinishing()) {
            return;
        }
        this.handler.removeMessages(MSG_CHECK_ENABLED);
        Intent data = new Intent();
        data.putExtras(this.extras);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** Step 2: the system's picker, where the user selects this keyboard. */
    public final void showInputMethodPicker() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.sheet != null) {
            checkProgress();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // the picker closed: the selected keyboard may have changed
        if (hasFocus && this.sheet != null) {
            checkProgress();
        }
    }

    @Override
    public void onDestroy() {
        this.handler.removeMessages(MSG_CHECK_ENABLED);
        super.onDestroy();
    }
}
