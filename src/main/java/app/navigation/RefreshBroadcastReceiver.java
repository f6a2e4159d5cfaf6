/*
 * Reacts to every broadcast it receives, regardless of the intent's action or extras, by marking
 * the navigation activity as needing a refresh and then calling its refreshContent.
 */
package app.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class RefreshBroadcastReceiver extends BroadcastReceiver {
    public final NavigationActivityNew activity;

    public RefreshBroadcastReceiver(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NavigationActivityNew activity = this.activity;
        // needsRefresh is set before refreshContent, so that call already sees the flag as true.
        activity.needsRefresh = true;
        activity.refreshContent();
    }
}
