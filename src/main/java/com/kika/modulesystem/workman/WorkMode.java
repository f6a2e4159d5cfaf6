package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Where a step of a WorkMan chain runs: IO and BigIO (background I/O), Camputation (CPU) or UI (main thread). */
public final class WorkMode {
    private static final WorkMode IO = new WorkMode(Executors.newCachedThreadPool(threads("workman-io")));
    private static final WorkMode BIG_IO = new WorkMode(Executors.newFixedThreadPool(2, threads("workman-bigio")));
    private static final WorkMode COMPUTATION = new WorkMode(Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors()), threads("workman-computation")));
    private static final WorkMode UI = new WorkMode(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    public final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    public static WorkMode IO() {
        return IO;
    }

    public static WorkMode BigIO() {
        return BIG_IO;
    }

    public static WorkMode Camputation() {
        return COMPUTATION;
    }

    public static WorkMode UI() {
        return UI;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    private static ThreadFactory threads(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
