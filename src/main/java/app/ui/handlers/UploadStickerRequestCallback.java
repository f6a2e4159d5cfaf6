/*
 * Handles the reply to the sticker upload and, on success, commits the sticker metadata as a
 * second request whose reply goes to UploadStickerSimpleCallback. Failures become numeric states
 * for showUploadState: 4 for a broken-pipe SSL error, 3 for other network errors, 5 for HTTP 504,
 * and 6 for missing data, other server errors or cancellation.
 */
package app.ui.handlers;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2UploadStickerActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadStickerRequestCallback extends RequestManager.RequestCallback<ResultData<Sticker2.UploadStickers>> {
    public final Sticker2UploadStickerActivity activity;

    public UploadStickerRequestCallback(Sticker2UploadStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkError(IOException e) {
        // Both substrings must appear in the exception's string form, compared in lower case; text
        // starting "java.io.IOException: javax.net.ssl.SSLException:" that also has the
        // broken-pipe message gives 4, and anything else gives 3.
        if (e.toString().toLowerCase().contains("java.io.IOException: javax.net.ssl.SSLException:".toLowerCase()) &&
                e.toString().toLowerCase().contains("I/O error during system call, Broken pipe".toLowerCase())) {
            Sticker2UploadStickerActivity.showUploadState(activity, 4);
        } else {
            Sticker2UploadStickerActivity.showUploadState(activity, 3);
        }
    }

    @Override
    public final void onSuccess(retrofit2.Response<ResultData<Sticker2.UploadStickers>> call, ResultData<Sticker2.UploadStickers> result) {
        Sticker2.UploadStickers uploadStickers = result.data;
        // A null payload or null info list counts as failure (state 6); an empty list still
        // commits an empty JSON array.
        if (uploadStickers == null || uploadStickers.uploadStickerInfos == null) {
            Sticker2UploadStickerActivity.showUploadState(activity, 6);
        } else {
            List<Sticker2.UploadStickerInfo> uploadStickerInfos = uploadStickers.uploadStickerInfos;
            JSONArray array = new JSONArray();
            try {
                for (Sticker2.UploadStickerInfo info : uploadStickerInfos) {
                    JSONObject object = new JSONObject();
                    object.put("url", info.url);
                    object.put("size", info.size);
                    object.put("height", info.height);
                    object.put("width", info.width);
                    object.put("same", false);
                    // Author and group are read from the activity's name and description inputs at
                    // response time and repeated in every object.
                    object.put("author", activity.nameInput.getText().toString());
                    object.put("group", activity.descriptionInput.getText().toString());
                    object.put("md5", info.md5);
                    array.put(object);
                }
            } catch (JSONException e) {
                // A JSONException stops the loop, but the array built so far is still sent.
                e.printStackTrace();
            }
            // The commit call is stored in activity.uploadConfigCall before enqueue, so the
            // activity holds the second request while it is running.
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), array.toString());
            (activity.uploadConfigCall = RequestManager.getInstance().getApi().commitStickerInfo(body))
                    .enqueue(new UploadStickerSimpleCallback(activity));
        }
    }

    @Override
    public final void onServerError(retrofit2.Response<ResultData<Sticker2.UploadStickers>> call, String errorMessage) {
        // Only 504 has its own state; any other server error is handled as a cancellation.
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
