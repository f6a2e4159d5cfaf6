package callback;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bralerix.event.app.EventLogger;

import dialog.ConfirmDialog;
import dialog.DialogAction;

/** "Exit" on the leave-without-saving warning of the DIY theme maker: closes the warning and the page. */
public final class ExitDialogClickListener implements ConfirmDialog.DialogButtonListener {
    public final Activity activity;

    public ExitDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        EventLogger.logEvent("custom_exit_pop", "exit", "item", null);
        activity.finish();
    }
}
