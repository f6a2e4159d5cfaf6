package app.task;

import io.reactivex.disposables.Disposable;

/**
 * What a service query reports back: onEvent hands over the subscription (the caller keeps it to cancel it with its
 * page), onSuccess the loaded model, reset that the query ended without one (failed or empty).
 */
public abstract class Callback<T> {

    public abstract void onEvent(Disposable disposable);

    public abstract void onSuccess(T model);

    public abstract void reset();
}
