/*
 * Opens the DIY screen through NavigationActivityNew's static openDiy and then logs a diy_float
 * click event with empty parameters.
 */
package app.navigation;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class DiyFloatClickListener implements View.OnClickListener {
    public final NavigationActivityNew activity;

    public DiyFloatClickListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivityNew.openDiy(this.activity);
        EventLogger.logEvent("diy_float", "new_click", "click", new EventLogger.EventParams());
    }
}
