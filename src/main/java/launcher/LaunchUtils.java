package launcher;

import androidx.activity.result.ActivityResultLauncher;

// Starts an activity through a registered result launcher.
public final class LaunchUtils {
    private LaunchUtils() {
    }

    public static <I> void launch(ActivityResultLauncher<I> launcher, I input) {
        launcher.launch(input);
    }
}
