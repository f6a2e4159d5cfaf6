// Stand-in for CameraX's future helpers (androidx.camera.core.impl.utils.futures.Futures; CameraX is not to be had here): only what the tree uses.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class Futures {

    private Futures() {
    }

    /** Completes {@code completer} with the outcome of {@code input} once it is done. */
    public static <V> void propagate(final ListenableFuture<V> input, final CallbackToFutureAdapter.Completer<V> completer) {
        input.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    completer.set(input.get());
                } catch (CancellationException e) {
                    completer.setCancelled();
                } catch (ExecutionException e) {
                    completer.setException(e.getCause());
                } catch (Throwable e) {
                    completer.setException(e);
                }
            }
        }, Runnable::run);
    }
}
