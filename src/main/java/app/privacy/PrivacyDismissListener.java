/*
 * Dismiss listener that passes a dialog's dismissal on to an AdRegistry callback, and skips the
 * call when no callback is set.
 */
package app.privacy;

import android.content.DialogInterface;

public final class PrivacyDismissListener implements DialogInterface.OnDismissListener {
    public final AdRegistry.Callback callback = null;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
