package app.keyboard.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

/**
 * Tells whether the keyboard setup must run first: true while this app's input method is not enabled in the
 * system settings or not the default input method.
 */
public final class KeyboardEnabledChecker {

    private KeyboardEnabledChecker() {
    }

    public static boolean isSetupNeeded(Context context) {
        return !isKeyboardEnabled(context) || !isKeyboardDefault(context);
    }

    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        List<InputMethodInfo> enabled = manager.getEnabledInputMethodList();
        if (enabled == null) {
            return false;
        }
        for (InputMethodInfo info : enabled) {
            if (info != null && context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * While the user is in the settings: once the keyboard is enabled, brings the setup page back to the front for
     * step 2; until then checks again every {@code intervalMs}.
     */
    public static final class ReturnWhenEnabled implements Runnable {
        public final Activity activity;
        public final Handler handler;
        public final long intervalMs;

        public ReturnWhenEnabled(Activity activity, Handler handler, long intervalMs) {
            this.activity = activity;
            this.handler = handler;
            this.intervalMs = intervalMs;
        }

        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            if (isKeyboardEnabled(activity)) {
                Intent intent = new Intent(activity, activity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else {
                handler.postDelayed(this, intervalMs);
            }
        }
    }

    /** How the current keyboard setup was started: the setup events say whether it came from a push. */
    public static final class SetupFlowState {
        public boolean fromPush;
    }

    public static final SetupFlowState state = new SetupFlowState();

    public static SetupFlowState getState() {
        return state;
    }

    /** Whether this app's keyboard is the selected (default) input method. */
    public static boolean isSelected(Context context) {
        return isKeyboardDefault(context);
    }

    /** Setup step 1: the system's input method settings, where the user enables this keyboard. */
    public static void startStepOne(SetupKeyboardActivity activity) {
        activity.settingsLauncher.launch(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    public static boolean isKeyboardDefault(Context context) {
        String defaultId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultId != null && defaultId.startsWith(context.getPackageName() + "/");
    }
}
