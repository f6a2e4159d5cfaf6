package app.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics agent's threads: one serial queue (file writes) and a pool for uploads. */
public final class TaskExecutor {
    public static final ExecutorService serial = Executors.newSingleThreadExecutor();
    public static final ExecutorService concurrent = Executors.newFixedThreadPool(2);

    private TaskExecutor() {
    }

    public static void executeSerial(Runnable task) {
        serial.execute(task);
    }

    public static void executeConcurrent(Runnable task) {
        concurrent.execute(task);
    }
}
