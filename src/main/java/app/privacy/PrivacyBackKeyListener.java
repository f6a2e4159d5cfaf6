/*
 * Key listener for the privacy dialog that logs each back key it receives. Outside the EU region
 * it treats back as a decline: it starts AdRegistry, shows the decline toast and consumes the key.
 */
package app.privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import com.bralerix.event.app.EventLogger;

public final class PrivacyBackKeyListener implements DialogInterface.OnKeyListener {

    public final Activity activity;

    public final boolean euRegion;

    public PrivacyBackKeyListener(boolean euRegion, Activity activity) {
        this.euRegion = euRegion;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventLogger.logEvent(App.getContext(), "privacy_pop", "back_click");
            // In the EU case the method falls through to false, which leaves the back key to the
            // dialog's default handling.
            if (!euRegion) {
                AdRegistry.init(activity);
                Toast.makeText(activity,
                        activity.getString(R.string.privacy_no_toast),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // Keys other than back are likewise left unconsumed.
        return false;
    }
}
