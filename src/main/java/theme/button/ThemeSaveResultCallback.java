/*
 * Handles the result of an activity launched from DiyThemeSaveActivity. When the result is
 * RESULT_OK and the keyboard needs no further setup, the view model's theme resources are applied
 * through ThemeManager and savedState is set to true.
 */
package theme.button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.theme.ThemeResources;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import theme.detail.ThemeDetailViewModel;
import theme3.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeSaveResultCallback implements ActivityResultCallback {
    public final DiyThemeSaveActivity activity;

    @Override
    public void onActivityResult(Object o) {
        DiyThemeSaveActivity this$0 = activity;
        ActivityResult result = (ActivityResult) o;
        int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean resultOk = false;
        // -1 is Activity.RESULT_OK; any other code, including a cancelled launch, leaves the theme
        // unchanged.
        if (result.getResultCode() == -1) {
            resultOk = true;
        }
        if (resultOk && !KeyboardEnabledChecker.isSetupNeeded(this$0)) {
            ThemeDetailViewModel viewModel = this$0.getViewModel();
            ThemeResources themeResources = viewModel.themeRepository;
            // With no theme resources loaded nothing is applied and savedState is not set, so its
            // observers see no change.
            if (themeResources != null) {
                ThemeManager.SingletonHolder.INSTANCE.applyTheme(themeResources);
                // Set only after applyTheme has returned.
                viewModel.savedState.setValue(Boolean.TRUE);
            }
        }
    }

    public ThemeSaveResultCallback(DiyThemeSaveActivity diyThemeSaveActivity) {
        activity = diyThemeSaveActivity;
    }
}
