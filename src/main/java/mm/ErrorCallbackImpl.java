package mm;

import java.util.concurrent.Executor;

import app.detail.DeferredTask;

/** Reports failures of the work of the object it belongs to ({@link #outer}) to an ErrorCallback on an executor. */
public final class ErrorCallbackImpl {
    public final Object outer;

    public ErrorCallbackImpl(Object outer) {
        this.outer = outer;
    }

    public final void report(Executor executor, ErrorCallback callback, Throwable error) {
        executor.execute(new DeferredTask(this, callback, error, 1));
    }
}
