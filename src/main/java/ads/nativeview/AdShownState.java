/*
 * Process-wide flags for the wallpaper-detail enter and exit logs, plus a shared Continuation
 * whose then ignores the task and returns -1.
 */
package ads.nativeview;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class AdShownState implements Continuation {
    public static boolean isFirstEnter = true;
    public static boolean isFirstExit = true;
    public static boolean lastEnterAdShown;
    public static final AdShownState INSTANCE = new AdShownState();

    @Override
    public Object then(Task task) {
        return -1;
    }
}
