package app.dispatch2;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.CameraController;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.inputmethod.keyboard.ui.model.fun.EmoticonModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import app.sticker.RecentStickerPanel;
import app.sticker.StickerListAdapter;
import app.keyboard.extras.KeyboardEnabledChecker;
import app.sound2.ExpandableSoundFragment;
import app.ads.BaseAd;
import loader.NativeAdLoader;
import app.ads.nativead.NativeAdPresenter;
import events.ListenerRegistry;
import player.PlayerEvents;
import player.PlayerSnapshot;
import drm.DrmListener;

import java.util.List;

public final class ResultHandler implements CallbackToFutureAdapter.Resolver, Function, ListenerRegistry.Action, NativeAd.OnNativeAdLoadedListener,
        WorkMan.WorkSubmitCallback, ActivityResultCallback {
    // Selects which of the callback behaviours below this instance carries out
    public final int kind;
    public final Object target;

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                final ExpandableSoundFragment f = (ExpandableSoundFragment) target;
                final ActivityResult r = (ActivityResult) result;

                if (r != null && r.getResultCode() == Activity.RESULT_OK) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(f.requireContext())) {
                        f.applySound(f.selectedSound, f.selectedPosition, f.selectedChild);
                    }
                }
                return;
            }
            default: {
                final TryoutKeyboardActivity activity = (TryoutKeyboardActivity) target;
                final ActivityResult r = (ActivityResult) result;
                if (r.getResultCode() == Activity.RESULT_OK) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(activity)) {
                        activity.continueTryout();
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object provider) {
        return CameraController.b((CameraController) target, (ProcessCameraProvider) provider);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControl.h((Camera2CameraControl) target, completer);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        BaseAd ad = (NativeAdLoader) target;
        NativeAdPresenter presenter = new NativeAdPresenter(nativeAd, ad.oid, ad.adUnit);
        ad.notifyEvent(presenter);
    }

    @Override
    public void invoke(Object item) {
        switch (kind) {
            case 2: {
                PlayerSnapshot snapshot = (PlayerSnapshot) target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) item;
                listener.onStateChanged(snapshot.state);
                return;
            }
            default:
                ((DrmListener) item).onDrmKeysRestored();
                return;
        }
    }

    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void done(Object result) {
        switch (kind) {
            case 5: {
                RecentStickerPanel r = (RecentStickerPanel) target;
                List list = (List) result;
                if (list == null || list.isEmpty()) {
                    r.showError();
                    return;
                } else {
                    Sticker2.StickerGroup group = new Sticker2.StickerGroup();
                    group.key = "-1";
                    group.stickers = list;
                    StickerListAdapter adapter = r.getAdapter();
                    adapter.stickerGroup = group;
                    adapter.setStickers(group.stickers);
                    r.hideProgress();
                    r.hideError();
                    r.getRecyclerView().setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                EmoticonModel.onItemsFetched((FunContentModel.OnItemFetchedListener) target, (Pair) result);
                return;
        }
    }
}
