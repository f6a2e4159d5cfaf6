package language;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the activity the language/theme tools show their pages over; cleared when the home page starts. */
public final class LanguageTool {
    private WeakReference<Activity> activityRef;

    public static final class ThemeManagerHolder {
        public static final LanguageTool instance = new LanguageTool();
    }

    public void setActivity(Activity activity) {
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
