/*
 * Receives the result of a launched activity and, only when it returned RESULT_OK (-1) and the
 * detail activity is in setup mode, starts the tryout and finishes the detail activity.
 */
package theme.detail3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

public final class ThemeDetailResultCallback implements ActivityResultCallback {
    public final ThemeDetailActivity activity;

    public ThemeDetailResultCallback(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ThemeDetailActivity thiz = this.activity;
        ActivityResult result = (ActivityResult) obj;
        // Both conditions are required; a cancelled result, or any result outside setup mode, does
        // nothing.
        if (result.getResultCode() == -1 && thiz.isSetupMode()) {
            thiz.startTryoutAndFinish();
        }
    }
}
