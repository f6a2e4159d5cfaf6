/*
 * Two shared single-thread scheduled executors, so tasks given to the same executor run one at a
 * time. Each uses a factory whose threads are named "ExecutorUtils" and log uncaught exceptions
 * with a tag built from the factory's name and the runnable's class.
 */
package ime.util;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ExecutorHolder {
    public static ScheduledExecutorService keyboardExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Keyboard"));
    public static ScheduledExecutorService spellingExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Spelling"));

    public static final class NamedThreadFactory implements ThreadFactory {
        public final String threadName;

        public NamedThreadFactory(String str) {
            this.threadName = str;
        }

        @Override
        public final Thread newThread(final Runnable r) {
            // The thread name is fixed; the factory's name appears only in the log tag.
            Thread thread = new Thread(r, "ExecutorUtils");
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public final void uncaughtException(Thread t, Throwable e) {
                    // The tag is the factory name, "-", and the simple class name of the Runnable
                    // the executor passed to newThread, e.g. "Keyboard-" plus that name; an
                    // anonymous class has an empty simple name.
                    StringBuilder sb = new StringBuilder();
                    sb.append(NamedThreadFactory.this.threadName);
                    sb.append("-");
                    sb.append(r.getClass().getSimpleName());
                    Log.w(sb.toString(), e);
                }
            });
            return thread;
        }
    }

}
