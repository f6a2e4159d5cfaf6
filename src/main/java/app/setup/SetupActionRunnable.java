package app.setup;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import ad.loader2.AdLoaderRegistry;
import ads.AppLovinAdapter;
import app.preview.KeyboardPreview;
import app.zalnovex.LoadMoreContinuation;
import app.zalnovex.ZalnoVexFragment;
import app.zalnovex.ThemeListViewModel;
import callbacks.CallbackTask;
import callbacks.ExitDialogClickListener;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.common.util.concurrent.ListenableFuture;
import com.bralerix.data.model.LoadingItem;
import keyboard.background.KeyboardBackgroundView;
import kotlin.collections.CollectionsKt;
import media.MediaLoader;
import push.PushDao;
import sync.SyncController;
import kotlinx.coroutines.BuildersKt;

import java.util.List;
import java.util.concurrent.Executor;

public final class SetupActionRunnable implements Runnable {
    public final int kind;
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
            case 1:
                PushDao pushDao = (PushDao) this.target;
                pushDao.queue.enqueue(new ExitDialogClickListener(pushDao));
                return;
            case 2:
                MediaLoader loader = (MediaLoader) this.target;
                loader.finishPreparing();
                return;
            case 3:
                ((PlayerControlView) this.target).c();
                return;
            case 4:
                SyncController cond = (SyncController) this.target;
                cond.update(false);
                return;
            case 5:
                AppLovinAdapter adapter = (AppLovinAdapter) this.target;
                adapter.notifyError("AppLovinSdk NOT Initialized");
                return;
            case 6:
                KeyboardBackgroundView backgroundView = (KeyboardBackgroundView) this.target;
                ListenableFuture<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(backgroundView.previewView.getContext());
                CallbackTask listener = new CallbackTask(backgroundView, provider, 4);
                Executor mainExecutor = ContextCompat.getMainExecutor(backgroundView.previewView.getContext());
                provider.addListener(listener, mainExecutor);
                return;
            case 7:
                KeyboardPreview preview = (KeyboardPreview) this.target;
                preview.hidePopup();
                if (preview.playing) {
                    preview.handler.postDelayed(preview.hideRunnable, 300L);
                    return;
                }
                return;
            default:
                ZalnoVexFragment fragment = (ZalnoVexFragment) this.target;
                ThemeListViewModel viewModel = fragment.getViewModel();
                if (!viewModel.isLoading && !viewModel.isLoadingMore && viewModel.hasMore) {
                    viewModel.isLoadingMore = true;
                    List list = (List) viewModel.items.getValue();
                    if (!(list == null || list.isEmpty())) {
                        viewModel.items.setValue(CollectionsKt.plus(list, LoadingItem.INSTANCE));
                    }
                    BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadMoreContinuation(viewModel, null), 3, null);
                }
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    AdLoaderRegistry.instance.showOid(activity, "native", null);
                    return;
                }
                return;
        }
    }
}
