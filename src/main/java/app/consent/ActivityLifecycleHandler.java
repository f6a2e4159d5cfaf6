/*
 * Serves as the invocation handler of a dynamic proxy for activity lifecycle callbacks. It turns
 * resume and pause calls into timed tasks posted on the tracker's worker.
 */
package app.consent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ActivityLifecycleHandler implements InvocationHandler {

    public static final SingularLogger LOG;

    static {
        LOG = new SingularLogger(ActivityLifecycleHandler.class.getSimpleName());
    }

    public final SessionTracker tracker;

    public ActivityLifecycleHandler(SessionTracker tracker) {
        this.tracker = tracker;
        // Building the handler marks the tracker as having lifecycle callbacks set.
        tracker.lifecycleCallbacksSet = true;
    }

    /**
     * Dispatches on the method name alone, ignores every other callback and returns null for each
     * call. The time is read here on the calling thread, so each task carries the moment of the
     * event rather than the moment the worker runs it.
     */
    @Override
    public final Object invoke(Object objectProxy, Method method, Object[] args) throws Throwable {

        if ("onActivityResumed".equals(method.getName())) {

            tracker.worker.post(new ResumeTask(tracker, System.currentTimeMillis()));

        } else if ("onActivityPaused".equals(method.getName())) {

            tracker.worker.post(new PauseTask(tracker, System.currentTimeMillis()));

        }
        return null;
    }
}
