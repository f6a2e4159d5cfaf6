/*
 * Forwards each page the ViewPager selects, as its zero-based index, to the detail activity's
 * selectPage, so swipes and programmatic page changes reach the activity alike.
 */
package app.detail;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.ui.detail.DetailActivity;

public final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    public final DetailActivity activity;

    public PageSelectListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        DetailActivity detailActivity = this.activity;
        DetailActivity.Companion companion = DetailActivity.Companion;
        detailActivity.selectPage(i);
    }
}
