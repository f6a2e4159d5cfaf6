/*
 * Handles the sticker submit click. Nothing happens until the name and description fields are both
 * non-empty. The click is then logged, and upload state 1 is shown when ScreenUtils.isAvailable
 * reports false. Otherwise a waiting dialog whose callback is the activity is shown, each picture
 * path becomes a "pics" multipart part, and the upload call is stored on the activity before being
 * enqueued with UploadStickerRequestCallback.
 */
package app.ui.handlers

import android.text.TextUtils
import android.view.View
import app.startup.SdkStartup
import com.bralerix.event.app.EventLogger
import com.bralerix.request.RequestManager
import com.bralerix.ui.Sticker2UploadStickerActivity
import utils.ScreenUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import sticker.dialog.UploadWaitingDialog

class StickerUploadClickListener(@JvmField val activity: Sticker2UploadStickerActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(activity.nameInput.text) || TextUtils.isEmpty(activity.descriptionInput.text)) {
            return
        }
        EventLogger.logEvent("sticker_store_upload_sticker", "submit_sticker", "click", null)
        if (!ScreenUtils.isAvailable(activity)) {
            Sticker2UploadStickerActivity.showUploadState(activity, 1)
            return
        }
        activity.waitingDialog = UploadWaitingDialog()
        activity.waitingDialog.callback = activity
        SdkStartup.showDialogSafely(activity.supportFragmentManager, activity.waitingDialog, "sticker2_upload_sticker_waiting_dialog_fragment")
        val parts = mutableListOf<MultipartBody.Part>()
        for (fileUri in activity.picturePaths) {
            // Takes the text after the last slash and drops only the last extension, e.g.
            // "/a/cat.v2.png" gives "cat.v2"; a name like ".png" is kept because its dot is at
            // index 0.
            var filename = fileUri.substring(fileUri.lastIndexOf("/") + 1)
            if (filename.indexOf(".") > 0) {
                filename = filename.substring(0, filename.lastIndexOf("."))
            }
            val file = File(fileUri)
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("pics", filename, requestBody)
            parts.add(part)
        }
        activity.uploadStickersCall = RequestManager.getInstance().getApi().uploadStickers(parts)
        activity.uploadStickersCall.enqueue(UploadStickerRequestCallback(activity))
    }
}
