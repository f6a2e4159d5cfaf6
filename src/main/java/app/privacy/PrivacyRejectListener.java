/*
 * Click handler for the privacy dialog's decline button. It clears the acceptance flag in
 * AgentHelper, logs the click, starts AdRegistry and shows the decline toast. AdRegistry is
 * started on both accept and decline; only the flag, event and toast differ.
 */
package app.privacy;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.manager.App;

import app.agent.AgentHelper;
import com.bralerix.event.app.EventLogger;

public final class PrivacyRejectListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyRejectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.privacyAccepted = false;
        EventLogger.logEvent(App.getContext(), "privacy_pop", "no_button_click");
        AdRegistry.init(activity);
        Toast.makeText(activity,
                activity.getString(R.string.privacy_no_toast),
                Toast.LENGTH_SHORT).show();
    }
}
