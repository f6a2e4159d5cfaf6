package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinSdk;

import ads.nativeview.AdInitState;
import app.dispatch.ConfigCallback;
import app.agent.AgentHelper;

/**
 * Runs once the user has answered the privacy dialog: keeps the answer (the dialog comes back until it is
 * "agree"), closes the dialog and starts the ad SDK; pages waiting for ads are told when it is ready.
 */
public final class AdRegistry {

    public interface Callback {
        void onDismissed();
    }

    private AdRegistry() {
    }

    public static void init(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("isAgree", AgentHelper.privacyAccepted).apply();
        Dialog dialog = PrivacyDialogHelper.dialog;
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        PrivacyDialogHelper.dialog = null;
        startAds(activity);
    }

    /** Registers the placements and starts the ad SDK (after the answer, or at once when agreed on an earlier launch). */
    public static void startAds(Activity activity) {
        AdInitState.setUp();
        AppLovinSdk.getInstance(activity.getApplicationContext()).initializeSdk(ConfigCallback.TYPE_0);
    }
}
