/*
 * Logs an analytics event when the rating dialog is cancelled, for example by the back key, and
 * keeps no state.
 */
package app.theme.rate;

import android.content.DialogInterface;

import com.bralerix.plugin.manager.App;

import com.bralerix.event.app.EventLogger;

public final class RateDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "canceled");
    }
}
