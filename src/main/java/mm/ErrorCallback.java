package mm;

/** Told of a failure of the work done for {@code source}. */
public interface ErrorCallback {
    void onError(Object source, Throwable error);
}
