package com.kika.modulesystem.workman;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs chains of work: obtain(value) starts a chain with value, each next(mode, step) turns the value into the next
 * one on the step's mode, and submit(mode, callback) hands the last value to callback.done on its mode; submit
 * returns an id that cancel takes.
 */
public final class WorkMan {
    private static final WorkMan INSTANCE = new WorkMan();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ConcurrentHashMap<Integer, Work> running = new ConcurrentHashMap<>();

    /** A step of a chain: takes the value of the step before, returns the value of the next. */
    public interface WorkNextCallback<I, O> {
        O work(I input);
    }

    /** The end of a chain: gets the last value. */
    public interface WorkSubmitCallback<T> {
        void done(T result);
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public Work obtain(Object value) {
        return new Work(this, value);
    }

    public void cancel(int workId) {
        Work work = running.remove(workId);
        if (work != null) {
            work.cancelled = true;
        }
    }

    public static final class Work {
        private final WorkMan workMan;
        private final Object value;
        private final ArrayList<WorkMode> modes = new ArrayList<>();
        private final ArrayList<WorkNextCallback> steps = new ArrayList<>();
        volatile boolean cancelled;

        Work(WorkMan workMan, Object value) {
            this.workMan = workMan;
            this.value = value;
        }

        public Work next(WorkMode mode, WorkNextCallback step) {
            modes.add(mode);
            steps.add(step);
            return this;
        }

        public int submit(WorkMode mode, WorkSubmitCallback callback) {
            int id = workMan.nextId.getAndIncrement();
            workMan.running.put(id, this);
            run(0, value, mode, callback, id);
            return id;
        }

        @SuppressWarnings("unchecked")
        private void run(int index, Object input, WorkMode doneMode, WorkSubmitCallback callback, int id) {
            if (cancelled) {
                return;
            }
            if (index < steps.size()) {
                modes.get(index).execute(() -> {
                    if (cancelled) {
                        return;
                    }
                    Object output = steps.get(index).work(input);
                    run(index + 1, output, doneMode, callback, id);
                });
                return;
            }
            doneMode.execute(() -> {
                workMan.running.remove(id);
                if (!cancelled && callback != null) {
                    callback.done(input);
                }
            });
        }
    }
}
