/*
 * Receives the result of the keyboard setup screen launched by HomeFragment and opens the tryout
 * keyboard only when that screen finished with RESULT_OK (-1).
 */
package app.zalnovex;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class HomeActivityResultCallback implements ActivityResultCallback {
    public final HomeFragment fragment;

    public HomeActivityResultCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        HomeFragment homeFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        HomeFragment.Companion companion = HomeFragment.Companion;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Any other result code, including RESULT_CANCELED (0), leaves the fragment as it is.
        if (activityResult.getResultCode() == -1) {
            homeFragment.openTryoutKeyboard();
        }
    }
}
