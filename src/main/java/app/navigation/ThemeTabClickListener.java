/*
 * On click, selects tab 0 of the navigation activity and then passes the same index to its static
 * handleTabClick, mirroring the emoji tab listener's use of index 1.
 */
package app.navigation;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class ThemeTabClickListener implements View.OnClickListener {
    public final NavigationActivityNew activity;

    public ThemeTabClickListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(0);
        NavigationActivityNew.handleTabClick(this.activity, 0);
    }
}
