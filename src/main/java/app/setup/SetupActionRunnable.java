/*
 * A single Runnable type whose run method does one of several unrelated jobs, picked by an integer
 * kind. The constructor stores that kind and a target object. Kind 0 continues keyboard setup, 3
 * hides player controls, 6 starts camera-provider setup for the keyboard background, and 7 hides a
 * preview popup. Every other value runs the theme list's load-more path and then an ad request.
 */
package app.setup;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import ad.loader2.AdLoaderRegistry;
import app.preview.KeyboardPreview;
import app.zalnovex.LoadMoreContinuation;
import app.zalnovex.ZalnoVexFragment;
import app.zalnovex.ThemeListViewModel;
import callbacks.CallbackTask;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.common.util.concurrent.ListenableFuture;
import com.bralerix.data.model.LoadingItem;
import keyboard.background.KeyboardBackgroundView;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;

import java.util.List;
import java.util.concurrent.Executor;

public final class SetupActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value not named in a case falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen kind casts it to, otherwise run throws
     * ClassCastException.
     */
    public final Object target;

    public SetupActionRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SetupKeyboardActivity instance = (SetupKeyboardActivity) this.target;
                instance.continueSetup();
                return;
            // kinds 1, 2, 4 and 5 were library lambdas (a push DAO queue, a media loader, a sync controller, an
            // AppLovin mediation adapter) that the obfuscator merged into this class; no class of the app has them
            // and nothing creates those kinds
            case 3:
                // ExoPlayer's player controls: the delayed hide
                ((PlayerControlView) this.target).hide();
                return;
            case 6:
                KeyboardBackgroundView backgroundView = (KeyboardBackgroundView) this.target;
                // Returns a future, so the provider may not be ready yet when this line finishes.
                ListenableFuture<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(backgroundView.cameraPreview.getContext());
                // The listener holds both the view and the future, and so can read the provider
                // once the future completes. The argument 4 is the task kind it is given.
                CallbackTask listener = new CallbackTask(backgroundView, provider, 4);
                Executor mainExecutor = ContextCompat.getMainExecutor(backgroundView.cameraPreview.getContext());
                // The main executor makes the listener run on the main thread after the future
                // completes.
                provider.addListener(listener, mainExecutor);
                return;
            case 7:
                KeyboardPreview preview = (KeyboardPreview) this.target;
                preview.hidePopup();
                // Only while preview.playing is true is hideRunnable posted again, 300 ms later.
                // Otherwise the popup simply stays hidden.
                if (preview.playing) {
                    preview.handler.postDelayed(preview.hideRunnable, 300L);
                    return;
                }
                return;
            default:
                ZalnoVexFragment fragment = (ZalnoVexFragment) this.target;
                ThemeListViewModel viewModel = fragment.getViewModel();
                // A load starts only when no load is running, no load-more is running, and more
                // items exist.
                if (!viewModel.isLoading && !viewModel.isLoadingMore && viewModel.hasMore) {
                    // The flag is set before launching, so a second call made before the coroutine
                    // finishes fails the check above and does nothing.
                    viewModel.isLoadingMore = true;
                    List list = (List) viewModel.items.getValue();
                    // A null or empty list gets no loading row. For a list of 20 items, plus
                    // builds a new 21-item list ending in LoadingItem and posts it.
                    if (!(list == null || list.isEmpty())) {
                        viewModel.items.setValue(CollectionsKt.plus(list, LoadingItem.INSTANCE));
                    }
                    // The load runs in the view model's scope, so it is cancelled together with
                    // that view model.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadMoreContinuation(viewModel, null));
                }
                // This ad request happens whether or not a load was started above, and is skipped
                // only when the fragment has no activity.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    AdLoaderRegistry.instance.showOid(activity, "native", null);
                    return;
                }
                return;
        }
    }
}
