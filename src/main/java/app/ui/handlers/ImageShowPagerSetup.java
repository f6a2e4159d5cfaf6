/*
 * Task for the image viewer that resumes the postponed enter transition and then attaches a page
 * listener. The listener treats startIndex as the last selected page, steps the shared indicator
 * by one with a show or hide animation when the new page is adjacent, and then stores the new page
 * both in startIndex and in stateSubscription.
 */
package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import app.ui.tip.TipHideUpdateListener;
import app.ui.tip.TipShowUpdateListener;

import com.bralerix.ui.ImageShowActivity;

public final class ImageShowPagerSetup implements Runnable
{
    public final ImageShowActivity activity;

    public ImageShowPagerSetup(ImageShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.supportStartPostponedEnterTransition();
        activity.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float l, int offsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Moves the indicator one step in the direction of the page change
                if (position - activity.startIndex == 1)
                {
                    // A forward step happens only below the last slot: with count 5, position 3
                    // moves to 4, while position 4 stays.
                    if (activity.indicator.position < activity.indicator.count - 1)
                    {
                        activity.indicator.position++;
                        // The animator is shared, so its old update listeners are removed first;
                        // otherwise an earlier show and a new hide listener would both react to
                        // this run.
                        activity.indicator.animator.removeAllUpdateListeners();
                        activity.indicator.animator.addUpdateListener(new TipShowUpdateListener(activity.indicator));
                        activity.indicator.animator.start();
                    }
                }
                else if (position - activity.startIndex == -1)
                {
                    if (activity.indicator.position != 0)
                    {
                        activity.indicator.position--;
                        activity.indicator.animator.removeAllUpdateListeners();
                        activity.indicator.animator.addUpdateListener(new TipHideUpdateListener(activity.indicator));
                        activity.indicator.animator.start();
                    }
                }
                // Updated for every selection, including jumps of more than one page, which leave
                // the indicator unchanged.
                activity.startIndex = position;
                activity.stateSubscription.putInt("image_show_page_selected", position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }
}
