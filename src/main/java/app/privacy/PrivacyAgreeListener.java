/*
 * Click handler for the privacy dialog's agree button. It marks privacy as accepted in
 * AgentHelper, logs the click under an EU or non-EU event name, shows a confirmation toast and
 * then starts AdRegistry with the activity.
 */
package app.privacy;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import app.agent.AgentHelper;
import com.bralerix.event.app.EventLogger;

public final class PrivacyAgreeListener implements View.OnClickListener {

    public final Activity activity;

    public final boolean euRegion;

    public PrivacyAgreeListener(boolean euRegion, Activity activity) {
        this.euRegion = euRegion;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.privacyAccepted = true;
        // euRegion only chooses the analytics event name; the flag, toast and AdRegistry start are
        // the same in both cases.
        if (euRegion) {
            EventLogger.logEvent(App.getContext(), "eu_privacy_pop", "button_click");
        } else {
            EventLogger.logEvent(App.getContext(), "privacy_pop", "button_click");
        }
        Toast.makeText(activity,
                activity.getString(R.string.privacy_agree_toast),
                Toast.LENGTH_SHORT).show();
        AdRegistry.init(activity);
    }
}
