/*
 * Receives the result of a sticker group request for a StickerPanel. Cancellation, errors,
 * exceptions, network failures and server failures all switch the panel to its retry state. On
 * success with a non-empty list, it stores the first target group, starts a background
 * LoadStickerTask for it, fills the adapter, shows the list and notifies the track callback. A
 * null or empty result shows the error view instead.
 */
package app.sticker;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.IOException;

public final class StickerGroupCallback extends RequestManager.RequestCallback {
    public final StickerPanel panel;

    @Override
    public final void onCancelled() {
        this.panel.showRetry();
    }

    @Override
    public final void onError(RequestManager.Error error, String message) {
        this.panel.showRetry();
    }

    @Override
    public final void onException(Throwable throwable) {
        this.panel.showRetry();
    }

    @Override
    public final void onNetworkError(IOException exception) {
        this.panel.showRetry();
    }

    @Override
    public final void onSuccess(retrofit2.Response call, Object response) {
        ResultData data = (ResultData) response;
        this.panel.hideProgress();
        // Null data, a null list and an empty list are all treated as an error, so the adapter is
        // never given an empty group from here.
        if (data.data == null || ((Sticker2.Stickers) data.data).stickers == null || ((Sticker2.Stickers) data.data).stickers.size() == 0) {
            this.panel.showError();
            return;
        }
        this.panel.stickerGroup = ((Sticker2.Stickers) data.data).getTargetStickerGroup(0);
        new StickerPanel.LoadStickerTask(this.panel.getContext().getApplicationContext(), this.panel.stickerGroup).execute(new Void[0]);
        this.panel.hideProgress();
        this.panel.getAdapter().stickerGroup = this.panel.stickerGroup;
        this.panel.getAdapter().setStickers(this.panel.stickerGroup.stickers);
        this.panel.show(); // a retry hid the list behind the error view
        this.panel.notifyTrack();
    }

    public StickerGroupCallback(StickerPanel sticker2GroupPanel) {
        super();
        this.panel = sticker2GroupPanel;
    }

    @Override
    public final void onServerError(retrofit2.Response requestCall, String str) {
        this.panel.showRetry();
    }
}
