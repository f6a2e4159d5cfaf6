/*
 * Logs a user-experience event of the normal operation type through EventLogger, and drops it
 * whenever the keyboard input panel is not showing.
 */
package stats2;

import com.bralerix.event.app.EventLogger;


import app.keyboard.ui.PanelAccess;

/**
 * Base class to hold 'user experience' report calls.
 */
public class BaseEventReporter {
    
    public final void reportUserExperience(final String command,
            final EventLogger.EventParams payload) {
        if (!PanelAccess.isBoardInputShown()) {
            return;
        }
        EventLogger.logEvent(
                "ue_base_user_experience",
                command,
                "ue_op_type_normal",
                payload);
    }
}
