/*
 * Recolours the downloads tab strip through TabLayoutUtils, using the selected-text and normal
 * colour resources, whenever a different tab becomes selected.
 */
package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.MyDownloadsActivity;

import app.common.TabLayoutUtils;

public final class DownloadTabListener implements TabLayout.OnTabSelectedListener
{
    public final MyDownloadsActivity activity;

    public DownloadTabListener(MyDownloadsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        TabLayoutUtils.updateTabColors(activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
    }

    /**
     * Unselect and reselect do nothing, so the single recolour in onTabSelected covers each
     * selection change.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
    }
}
