package com.bralerix.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

/** Base of the app's pages: the page name used by page-view tracking, the status bar, toasts and dialogs. */
public class BaseActivity extends AppCompatActivity {

    /** Subscriptions started for this page (added by its callbacks), dropped with the page. */
    public ArrayList<Object> disposables;

    /** The name this page is reported under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Lays the page under a transparent status bar; pages with their own bar colours override it. */
    public void setImmersiveStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Asks the user to confirm the content (OK and cancel); OK hands on to the listener. */
    public void showConfirmDialog(CharSequence content, dialog.ConfirmDialog.DialogButtonListener onPositive) {
        showDialogSafely(new dialog.ConfirmDialog(new dialog.ConfirmDialog.ConfirmDialogBuilder(this).content(content)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).setPositiveListener(onPositive)));
    }

    /** Shows the dialog unless the page is going away. */
    public void showDialogSafely(Dialog dialog) {
        if (dialog == null || isFinishing() || isDestroyed()) {
            return;
        }
        dialog.show();
    }

    /**
     * Tells the user a denied permission is needed and offers the app's system settings page to allow it; a null
     * title or content uses the default text, a null listener just closes the dialog on cancel.
     */
    public void jumpToPermissionSetting(@Nullable String title, @Nullable String content,
                                        @Nullable DialogInterface.OnClickListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title != null ? title : getString(R.string.permission_setting_title))
                .setMessage(content != null ? content : getString(R.string.permission_setting_content))
                .setPositiveButton(R.string.permission_setting_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, onCancel)
                .create();
        showDialogSafely(dialog);
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }
}
