/*
 * Receives the result of an activity the setup screen launched for keyboard activation. The
 * returned result itself is not inspected. Once the user comes back, the listener checks whether
 * the keyboard is selected, and if it is not, logs a step-2 activation event with parameters built
 * from the activity's extras.
 */
package app.setup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.event.app.EventLogger;
import app.keyboard.extras.KeyboardEnabledChecker;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import util.DensityUtils;

public final class SetupKeyboardResultListener implements ActivityResultCallback {
    public final SetupKeyboardActivity activity;

    public SetupKeyboardResultListener(SetupKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        SetupKeyboardActivity setupActivity = this.activity;
        ActivityResult it = (ActivityResult) obj;
        // The event is logged only when the keyboard is still not selected after the user returns.
        if (!KeyboardEnabledChecker.isSelected(setupActivity)) {
            EventLogger.logEvent(setupActivity, "activate_keyboard", "step2", DensityUtils.buildEventParams(setupActivity.extras, setupActivity));
        }
    }
}
