/*
 * On click, opens the DIY screen through NavigationActivityNew.openDiy and ignores the clicked
 * view; unlike DiyFloatClickListener, it logs nothing.
 */
package app.navigation;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

public final class DownloadsOpenClickListener implements View.OnClickListener {
    public final NavigationActivityNew activity;

    public DownloadsOpenClickListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivityNew.openDiy(this.activity);
    }
}
