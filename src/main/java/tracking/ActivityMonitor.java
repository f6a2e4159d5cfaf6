package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Follows the activities of the app to know whether it is in the foreground. */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private int startedActivities;

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
