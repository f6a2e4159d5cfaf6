/*
 * Restyles the R.id.tv_tab_content title in each tab's custom view as the selection changes: the
 * first member of each pair styles the selected tab and the second styles the rest. Sizes come
 * from TabViewFactory and colors from the caller, and every title stays bold.
 */
package app.common;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

 public class TabTextStyler implements TabLayout.OnTabSelectedListener {
     public final Pair<Float, Float> textSizePair;
     public final Pair<Integer, Integer> textColorPair;
     public final TabLayout tabLayout;
    /**
     * The size pair is always TabViewFactory.textSizePair, whose two sizes are both 14, so only
     * the color follows selection.
     */
    public TabTextStyler(TabLayout tabLayout, Pair<Integer, Integer> textColorPair) {
        Pair<Float, Float> textSizePair = TabViewFactory.textSizePair;
        Intrinsics.checkNotNullParameter(textColorPair, "textColorPair");
        this.tabLayout = tabLayout;
        this.textColorPair = textColorPair;
        this.textSizePair = textSizePair;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter((Object) tab, "tab");
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        // A custom view without this ID makes setTextSize throw a NullPointerException.
        TextView tabTitle = (TextView) customView.findViewById(R.id.tv_tab_content);
        tabTitle.setTextSize(textSizePair.getFirst());
        tabTitle.setTextColor(textColorPair.getFirst());
        tabTitle.setTypeface((Typeface) null, Typeface.BOLD);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Resets every tab, not just the one losing selection, to the unselected style; the newly
        // selected tab is restyled when TabLayout then calls onTabSelected.
        int count = this.tabLayout.getTabCount();
        for (int i = 0; i < count; ++i) {
            TabLayout.Tab currentTab = tabLayout.getTabAt(i);
            if (currentTab != null) {
                View customView = currentTab.getCustomView();
                if (customView != null) {
                    TextView tabTitle = (TextView) customView.findViewById(R.id.tv_tab_content);
                    tabTitle.setTextSize(textSizePair.getSecond());
                    tabTitle.setTextColor(textColorPair.getSecond());
                    tabTitle.setTypeface((Typeface) null, Typeface.BOLD);
                }
            }
        }
    }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
       Intrinsics.checkNotNullParameter((Object) tab, "tab");
   }
}
