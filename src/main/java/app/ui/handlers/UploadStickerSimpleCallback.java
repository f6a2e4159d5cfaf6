/*
 * Handles the reply to the sticker metadata commit. Success shows upload state 2, HTTP 504 shows
 * state 5, and any other server error or a cancellation shows state 6. Network errors are not
 * overridden here and are left to the base RequestCallback.
 */
package app.ui.handlers;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2UploadStickerActivity;

public final class UploadStickerSimpleCallback extends RequestManager.RequestCallback<ResultData<Object>> {
    public final Sticker2UploadStickerActivity activity;

    public UploadStickerSimpleCallback(Sticker2UploadStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(retrofit2.Response<ResultData<Object>> call, ResultData<Object> result) {
        Sticker2UploadStickerActivity.showUploadState(activity, 2);
    }

    @Override
    public final void onServerError(retrofit2.Response<ResultData<Object>> call, String errorMessage) {
        if (call.code() == 504) {
            Sticker2UploadStickerActivity.showUploadState(activity, 5);
        } else {
            onCancelled();
        }
    }

    @Override
    public final void onCancelled() {
        Sticker2UploadStickerActivity.showUploadState(activity, 6);
    }
}
