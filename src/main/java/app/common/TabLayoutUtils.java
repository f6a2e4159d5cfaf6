/*
 * Restyles the tabs of a TabLayout or TortaRenTabLayout to match their selection state, and
 * toggles whether tabs accept clicks. Each loop visits every tab by index and skips tabs without a
 * custom view; setTabsClickable ends by calling updateTabColors.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.tab_layout.TortaRenTabLayout;

public final class TabLayoutUtils {
    /**
     * 更新TabLayout中的文字颜色和大小
     */
    public static void updateTabColors(@NonNull TabLayout tabLayout, int selectedColor, int normalColor) {
        // selectedColor and normalColor are color resource IDs resolved through
        // getResources().getColor; a custom view lacking R.id.indicator or android.R.id.text1
        // makes the calls below throw NullPointerException.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView(); // custom view
                if (customView != null) {
                    View indicator = customView.findViewById(R.id.indicator);
                    TextView tabTitle = tab.getCustomView().findViewById(android.R.id.text1);
                    // The selected tab gets a 14sp title and a visible indicator; others get 12sp
                    // and an invisible indicator that still keeps its space.
                    if (tab.isSelected()) {
                        tabTitle.setTextColor(tabLayout.getContext().getResources().getColor(selectedColor));
                        tabTitle.setTextSize(14);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        tabTitle.setTextColor(tabLayout.getContext().getResources().getColor(normalColor));
                        tabTitle.setTextSize(12);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 更新TabLayout中的指示剂
     */
    public static void updateIndicators(@NonNull TortaRenTabLayout tabLayout) {
        // Same selection rule as updateTabColors but touching only the indicator; this layout's
        // tab exposes customView as a field.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TortaRenTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.customView;// custom view
                if (customView != null) {
                    View indicator = customView.findViewById(R.id.indicator);
                    if (tab.isSelected()) {
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public static void setTabsClickable(TabLayout tabLayout, boolean clickable, int normalColor) {
        if (tabLayout == null) {
            return;
        }
        // The first child is taken as the strip holding the tab views; without it the method
        // returns before recoloring.
        if (tabLayout.getChildAt(0) == null) {
            return;
        }
        if (tabLayout.getChildAt(0) instanceof LinearLayout) {
            ViewGroup tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(clickable);
                }
            }
        }
        //update TabIndicator
        TabLayoutUtils.updateTabColors(tabLayout, R.color.download_tab_selected_text_color, normalColor);
    }
}
