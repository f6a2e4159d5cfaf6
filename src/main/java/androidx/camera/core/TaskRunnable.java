package androidx.camera.core;

import kotlin.jvm.functions.Function0;

/** The app's posted tasks that the obfuscator put here; the kind number says which. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // a deferred action (e.g. MainActivity resetting the home pager)
                ((Function0<?>) target).invoke();
                return;
            default:
                throw new IllegalStateException("unknown task kind " + kind);
        }
    }
}
