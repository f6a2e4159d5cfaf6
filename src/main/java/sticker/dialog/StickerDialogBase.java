/*
 * Base DialogFragment that assembles an AlertDialog from subclass hooks: a layout id to inflate, a
 * bindContent pass over the inflated view, two builder passes for buttons, and an opt-in timed
 * dismiss. onCreate caches the activity and resources that onCreateDialog and the hooks use, which
 * works because the fragment lifecycle calls onCreate first. The two callback fields are marker
 * interfaces that the auto-dismiss runnable and CancelUploadListener cast to concrete
 * upload-screen types, so a dialog can drive navigation or cancel network calls on that screen.
 */
package sticker.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.handlers.UploadStickerStepListener;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.ui.Sticker2UploadStickerActivity;

public abstract class StickerDialogBase extends DialogFragment {
    /**
     * Assigned in onCreateDialog and read later by the auto-dismiss runnable to check and close
     * the dialog.
     */
    public AlertDialog alertDialog;
    public FragmentActivity activity;
    /**
     * Optional; when non-null it must be an UploadStickerStepListener, because the auto-dismiss
     * runnable casts it.
     */
    public DialogActionCallback actionCallback;
    /**
     * Optional; CancelUploadListener casts it to Sticker2UploadStickerActivity, so nothing else
     * may be assigned where that listener is used.
     */
    public UploadDialogCallback callback;
    public Resources resources;

    /**
     * Reads the callback field without using it, so a button with this listener only gets the
     * AlertDialog's default close.
     */
    public final class NoopClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            UploadDialogCallback uploadDialogCallback = StickerDialogBase.this.callback;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(this.activity).inflate(getLayoutRes(), null, false);
        bindContent(content);
        // configureBuilder runs before configureExtraButtons on the same builder, so a subclass
        // can add buttons in either hook.
        this.alertDialog = configureExtraButtons(configureBuilder(new AlertDialog.Builder(getActivity()).setView(content))).create();
        // Taps outside the dialog do not close it.
        this.alertDialog.setCanceledOnTouchOutside(false);
        if (autoDismiss()) {
            this.alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    // Dismisses the dialog on its own after the configured delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Skips all work if the dialog was already closed during the delay.
                            if (StickerDialogBase.this.alertDialog.isShowing()) {
                                DialogActionCallback dialogActionCallback = StickerDialogBase.this.actionCallback;
                                if (dialogActionCallback != null) {
                                    UploadStickerStepListener uploadStickerStepListener = (UploadStickerStepListener) dialogActionCallback;
                                    // Result code 2 clears the pending upload and opens the store
                                    // screen; any other code only dismisses.
                                    if (uploadStickerStepListener.resultCode == 2) {
                                        Sticker2UploadStickerActivity sticker2UploadStickerActivity = uploadStickerStepListener.activity;
                                        sticker2UploadStickerActivity.pendingUpload = null;
                                        Intent intent = new Intent(sticker2UploadStickerActivity, (Class<?>) Sticker2StoreOptimizedActivity.class);
                                        intent.setFlags(268468224);
                                        sticker2UploadStickerActivity.startActivity(intent);
                                    }
                                }
                                StickerDialogBase.this.alertDialog.dismiss();
                            }
                        }
                    }, getAutoDismissDelay());
                }
            });
        }
        return this.alertDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        this.activity = getActivity();
        this.resources = getResources();
    }

    /**
     * Runs on the freshly inflated view before the builder receives it; the default leaves the
     * layout as inflated.
     */
    public void bindContent(View content) {
    }

    public abstract int getLayoutRes();

    public AlertDialog.Builder configureExtraButtons(AlertDialog.Builder builder) {
        return builder;
    }

    public AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    /**
     * With true and the default delay of 0, the dismiss is posted to run right after the dialog
     * shows.
     */
    public boolean autoDismiss() {
        return false;
    }

    public int getAutoDismissDelay() {
        return 0;
    }

    /**
     * Cancel handler for the upload screen: logs the cancel event, cancels the upload calls and
     * closes that screen's waiting dialog.
     */
    public final class CancelUploadListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            UploadDialogCallback uploadDialogCallback = StickerDialogBase.this.callback;
            if (uploadDialogCallback != null) {
                Sticker2UploadStickerActivity sticker2UploadStickerActivity = (Sticker2UploadStickerActivity) uploadDialogCallback;
                EventLogger.logEvent("sticker_store_upload_sticker", "cancel_submit_sticker", "click", null);
                // Only a call that has started and is not already canceled gets canceled.
                if (sticker2UploadStickerActivity.uploadStickersCall != null && sticker2UploadStickerActivity.uploadStickersCall.isExecuted() && !sticker2UploadStickerActivity.uploadStickersCall.isCanceled()) {
                    sticker2UploadStickerActivity.uploadStickersCall.cancel();
                    sticker2UploadStickerActivity.uploadStickersCall = null;
                }
                if (sticker2UploadStickerActivity.uploadConfigCall != null && sticker2UploadStickerActivity.uploadConfigCall.isExecuted() && !sticker2UploadStickerActivity.uploadConfigCall.isCanceled()) {
                    sticker2UploadStickerActivity.uploadConfigCall.cancel();
                }
                // Both references are cleared whatever their state, so the screen no longer holds
                // either call.
                sticker2UploadStickerActivity.uploadStickersCall = null;
                sticker2UploadStickerActivity.uploadConfigCall = null;
                if (sticker2UploadStickerActivity.waitingDialog != null) {
                    sticker2UploadStickerActivity.waitingDialog.dismiss();
                    sticker2UploadStickerActivity.waitingDialog = null;
                }
            }
        }
    }

    /**
     * Marker interface with no methods; users recover the concrete type by casting.
     */
    public interface UploadDialogCallback {
    }

    public interface DialogActionCallback {
    }
}
