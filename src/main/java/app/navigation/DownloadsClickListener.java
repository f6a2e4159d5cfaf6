/*
 * Opens the downloads screen for the tab the navigation activity is on. Tab 0 opens theme
 * downloads; tab 1 picks a downloads type from the sticker fragment's selected tab and logs it;
 * any other tab does nothing.
 */
package app.navigation;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.MyDownloadsActivity;

import sticker.store.StickerTabsFragment;

public final class DownloadsClickListener implements View.OnClickListener {
    public final NavigationActivityNew activity;

    public DownloadsClickListener(NavigationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivityNew activity = this.activity;
        int z = activity.currentTab;
        if (z == 0) {
            activity.startActivity(MyDownloadsActivity.newIntent(activity, "theme"));
            return;
        }
        if (z == 1) {
            boolean z2 = false;
            StickerTabsFragment stickerTabsFragment = this.activity.stickerTabsFragment;
            // str is the reported source, str2 the downloads tab to open
            String str = "zallerio";
            String str2 = str;
            // The selected index is compared with the sound, cylenor and zallerio indices in that
            // order, so if two of them are equal the earlier one wins. For example, a selected
            // index equal to cyleNorTabIndex opens emoticon downloads and logs the source cylenor.
            // No match gives sticker for both values, and so does a missing fragment.
            if (stickerTabsFragment != null) {
                if (stickerTabsFragment.selectedTabIndex == stickerTabsFragment.soundTabIndex) {
                    str2 = "sound";
                    str = str2;
                } else if (stickerTabsFragment.selectedTabIndex == stickerTabsFragment.cyleNorTabIndex) {
                    str2 = "emoticon";
                    str = "cylenor";
                } else {
                    if (stickerTabsFragment.selectedTabIndex == stickerTabsFragment.zalleRioTabIndex) {
                        z2 = true;
                    }
                    str2 = z2 ? "zallerio" : "sticker";
                    str = str2;
                }
            } else {
                str2 = "sticker";
                str = str2;
            }
            this.activity.startActivity(MyDownloadsActivity.newIntent(this.activity, str2));
            // Only the tab 1 path logs download_float, with the chosen source value.
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("source", str);
            EventLogger.logEvent("download_float", "new_click", "click", params);
        }
    }
}
