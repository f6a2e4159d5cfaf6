/*
 * Receives the result of the keyboard setup screen and, when the user came back with RESULT_OK and
 * setup is no longer needed, finishes the action that was waiting on it. It either replays a
 * deferred sound click in a SoundListFragment or reapplies the theme in a DetailActivity.
 */
package app.sound2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.detail.DetailActivity;

import app.keyboard.extras.KeyboardEnabledChecker;

public final class ActivityResultHandler implements ActivityResultCallback {
    // 0 serves a SoundListFragment, anything else a DetailActivity
    public final int switch_number;

    /**
     * The fragment or activity that registered this callback; it is cast to the type matching
     * switch_number, so the two must agree.
     */
    public final Object result_wrapper;

    @Override
    public final void onActivityResult(Object object) {

        switch (this.switch_number) {
            case 0:
                SoundListFragment soundListFragment = (SoundListFragment) this.result_wrapper;
                ActivityResult activityResult = (ActivityResult) object;
                int i = SoundListFragment.REQUEST_CODE;
                // -1 is Activity.RESULT_OK; any other result, or a null result, leaves
                // pendingPosition as it was.
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(soundListFragment.requireContext())) {
                        int pendingPosition = soundListFragment.pendingPosition;
                        // A negative pendingPosition means no click was deferred.
                        if (pendingPosition >= 0) {
                            soundListFragment.onSoundClicked(pendingPosition);
                            return;
                        }

                    }
                }
                return;
            default:
                DetailActivity detailActivity = (DetailActivity) this.result_wrapper;
                ActivityResult activityResult2 = (ActivityResult) object;
                DetailActivity.DetailLauncher detailLauncher = DetailActivity.launcher;

                if (activityResult2.getResultCode() == -1) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(detailActivity)) {
                        detailActivity.applyTheme();
                    }
                }
        }
    }

    public ActivityResultHandler(Object savedLauncher, int switch_number) {
        this.switch_number = switch_number;
        this.result_wrapper = savedLauncher;
    }
}
