package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;

import java.io.File;
import java.util.ArrayList;

import app.startup.SdkStartup;
import app.ui.handlers.StickerUploadClickListener;
import app.ui.handlers.UploadStickerStepListener;
import retrofit2.Call;
import sticker.dialog.ReportResultDialog;
import sticker.dialog.StickerDialogBase;
import sticker.dialog.UploadWaitingDialog;
import util.DensityUtils;

/**
 * Uploads the user's own pictures as stickers: the chosen pictures (paths in the intent) are shown in a row, the user
 * names the author and describes the group, and "submit" sends the pictures (stickers/upload) and then their
 * details (stickers/commit) while a waiting dialog, which can cancel both requests, shows. The outcome is shown in a
 * result dialog; after a successful upload it leads to the sticker store.
 */
public class Sticker2UploadStickerActivity extends BaseActivity implements StickerDialogBase.UploadDialogCallback {
    public static final String EXTRA_PICTURE_PATHS = "picture_paths";

    // the outcomes showUploadState shows
    public static final int STATE_NO_NETWORK = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_NETWORK_ERROR = 3;
    public static final int STATE_TOO_LARGE = 4;
    public static final int STATE_SERVER_BUSY = 5;
    public static final int STATE_FAILED = 6;

    public ArrayList<String> picturePaths = new ArrayList<>();
    // the pictures not uploaded yet: null once the upload went through
    public ArrayList<String> pendingUpload;
    public EditText nameInput;
    public EditText descriptionInput;
    public UploadWaitingDialog waitingDialog;
    public Call<ResultData<Sticker2.UploadStickers>> uploadStickersCall;
    public Call<ResultData<Object>> uploadConfigCall;

    public static Intent newIntent(Context context, ArrayList<String> picturePaths) {
        return new Intent(context, Sticker2UploadStickerActivity.class).putStringArrayListExtra(EXTRA_PICTURE_PATHS, picturePaths);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PICTURE_PATHS);
        if (paths != null) {
            picturePaths.addAll(paths);
        }
        pendingUpload = new ArrayList<>(picturePaths);
        int padding = DensityUtils.dp2px(this, 16f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        HorizontalScrollView scroll = new HorizontalScrollView(this);
        LinearLayout pictures = new LinearLayout(this);
        int size = DensityUtils.dp2px(this, 72f);
        for (String path : picturePaths) {
            ImageView picture = new ImageView(this);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = padding / 2;
            pictures.addView(picture, params);
            Glide.with(this).load(new File(path)).into(picture);
        }
        scroll.addView(pictures);
        root.addView(scroll);

        nameInput = new EditText(this);
        nameInput.setHint(R.string.prefs_sticker2_author);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(nameInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        descriptionInput = new EditText(this);
        descriptionInput.setHint(R.string.prefs_sticker2_description);
        descriptionInput.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(descriptionInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button submit = new Button(this);
        submit.setText(R.string.sticker2_upload_submit);
        submit.setOnClickListener(new StickerUploadClickListener(this));
        root.addView(submit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    // Ends the waiting and shows how the upload went; a success leads on to the sticker store when its dialog goes.
    public static void showUploadState(Sticker2UploadStickerActivity activity, int state) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.waitingDialog != null) {
            activity.waitingDialog.dismissAllowingStateLoss();
            activity.waitingDialog = null;
        }
        activity.uploadStickersCall = null;
        activity.uploadConfigCall = null;
        ReportResultDialog dialog = new ReportResultDialog();
        switch (state) {
            case STATE_SUCCESS:
                dialog.textRes = R.string.sticker2_upload_successful;
                break;
            case STATE_NO_NETWORK:
                dialog.iconRes = R.drawable.sticker2_upload_failed;
                dialog.textRes = R.string.no_network_connected_toast;
                break;
            case STATE_NETWORK_ERROR:
                dialog.iconRes = R.drawable.sticker2_upload_failed;
                dialog.textRes = R.string.sticker2_upload_network_error;
                break;
            case STATE_TOO_LARGE:
                dialog.iconRes = R.drawable.sticker2_upload_failed;
                dialog.textRes = R.string.sticker2_upload_too_large;
                break;
            case STATE_SERVER_BUSY:
                dialog.iconRes = R.drawable.sticker2_upload_failed;
                dialog.textRes = R.string.sticker2_upload_server_busy;
                break;
            default:
                dialog.iconRes = R.drawable.sticker2_upload_failed;
                dialog.textRes = R.string.sticker2_upload_failed;
                break;
        }
        dialog.actionCallback = new UploadStickerStepListener(activity, state);
        SdkStartup.showDialogSafely(activity.getSupportFragmentManager(), dialog, "sticker2_upload_sticker_result_dialog_fragment");
    }

    @Override
    public void onDestroy() {
        if (uploadStickersCall != null) {
            uploadStickersCall.cancel();
        }
        if (uploadConfigCall != null) {
            uploadConfigCall.cancel();
        }
        super.onDestroy();
    }
}
