/*
 * Receives an activity result through one shared instance; the handler only casts the result to
 * ActivityResult and reads the activity's companion, changing no state.
 */
package app.settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.settings.AppSettingsActivity;

public final class SettingsResultCallback implements ActivityResultCallback {
    public static final SettingsResultCallback INSTANCE = new SettingsResultCallback();

    @Override
    public final void onActivityResult(Object obj) {
        // The result itself is not used
        ActivityResult result = (ActivityResult) obj;
        AppSettingsActivity.Companion companion = AppSettingsActivity.Companion;
    }
}
