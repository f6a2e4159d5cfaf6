/*
 * On click, selects tab 1 of the navigation activity and then passes the same index to its static
 * handleTabClick, in that order.
 */
package app.navigation;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class EmojiTabClickListener implements View.OnClickListener {
    public final NavigationActivityNew activity;

    public EmojiTabClickListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(1);
        NavigationActivityNew.handleTabClick(this.activity, 1);
    }
}
