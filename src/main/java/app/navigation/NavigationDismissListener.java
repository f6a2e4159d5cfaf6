/*
 * Forwards every dismiss of the dialog it is attached to to
 * NavigationActivityNew.onDialogDismissed, ignoring which dialog closed.
 */
package app.navigation;

import android.content.DialogInterface;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {
    public final NavigationActivityNew activity;

    public NavigationDismissListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        this.activity.onDialogDismissed();
    }
}
