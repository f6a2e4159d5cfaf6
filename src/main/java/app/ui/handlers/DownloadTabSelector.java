/*
 * Task that moves the downloads pager to a fixed page and then recolours the tab strip; it skips
 * both steps while the activity's pager is null.
 */
package app.ui.handlers;

import app.common.TabLayoutUtils;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.widget.rtlviewpager.RtlViewPager;

public final class DownloadTabSelector implements Runnable
{
    public final MyDownloadsActivity activity;
    /**
     * Index of the page to show, passed to the pager unchanged.
     */
    public final int position;

    public DownloadTabSelector(MyDownloadsActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run()
    {
        RtlViewPager viewPager = activity.viewPager;
        if (viewPager != null)
        {
            viewPager.setCurrentItem(position, false);
            TabLayoutUtils.updateTabColors(activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
        }
    }
}
