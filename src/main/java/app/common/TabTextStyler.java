package app.common;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

import jk.Pair;
import uk.Intrinsics;

 public class TabTextStyler implements TabLayout.d_2 {
     public final Pair<Float, Float> textSizePair;
     public final Pair<Integer, Integer> textColorPair;
     public final TabLayout tabLayout;
    public TabTextStyler(TabLayout tabLayout, Pair<Integer, Integer> textColorPair) {
        Pair<Float, Float> textSizePair = TabViewFactory.textSizePair;
        Intrinsics.h(textColorPair, "textColorPair");
        this.tabLayout = tabLayout;
        this.textColorPair = textColorPair;
        this.textSizePair = textSizePair;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        Intrinsics.h((Object) tab, "tab");
        View customView = tab.e;
        if (customView == null) {
            return;
        }
        TextView tabTitle = (TextView) customView.findViewById(R.id.tv_tab_content);
        tabTitle.setTextSize(textSizePair.first);
        tabTitle.setTextColor(textColorPair.first);
        tabTitle.setTypeface((Typeface) null, Typeface.BOLD);
    }

    @Override
    public final void b(TabLayout.Tab tab) {
        int count = this.tabLayout.getTabCount();
        for (int i = 0; i < count; ++i) {
            TabLayout.Tab currentTab = tabLayout.h(i);
            if (currentTab != null) {
                View customView = currentTab.e;
                if (customView != null) {
                    TextView tabTitle = (TextView) customView.findViewById(R.id.tv_tab_content);
                    tabTitle.setTextSize(textSizePair.second);
                    tabTitle.setTextColor(textColorPair.second);
                    tabTitle.setTypeface((Typeface) null, Typeface.BOLD);
                }
            }
        }
    }

   @Override
   public final void c(TabLayout.Tab tab) {
       Intrinsics.h((Object) tab, "tab");
   }
}
