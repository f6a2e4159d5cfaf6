/*
 * Keeps the downloads screen in step with its ViewPager: on each page selection it swaps the
 * activity's current fragment for the one at that index, logs a show event named after the page
 * and rebuilds the options menu. The scroll callbacks do nothing.
 */
package app.ui.handlers;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.MyDownloadsActivity;

public final class DownloadPageListener implements ViewPager.OnPageChangeListener
{
    public final MyDownloadsActivity activity;

    public DownloadPageListener(MyDownloadsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        activity.currentFragment = activity.fragments.get(position);
        if (activity.currentFragment != null)
        {
            String pageName = activity.getPageName();
            if (!TextUtils.isEmpty(pageName))
            {
                String eventName = "show";
                EventLogger.logEvent("download_page", pageName, eventName, null);
            }
        }
        // Runs even when the fragment is null or the page name is empty, so the menu is rebuilt on
        // every selection.
        activity.invalidateOptionsMenu();
    }
}
