package callbacks;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.common.TabViewFactory;
import kotlin.Pair;

// Gives a pager's tabs their titles; kind 6 is the my-downloads pager.
public final class TabConfigurationListener implements TabLayoutMediator.TabConfigurationStrategy {
    // the my-downloads pages in order: themes, wallpapers, DIY, stickers, cool fonts, sounds, emoticons
    public static final int[] downloadTabTitles = {R.string.navigation_tab_themes, R.string.my_download_tab_wallpapers,
            R.string.my_download_tab_diy, R.string.store_tab_stickers, R.string.store_tab_cool_fonts,
            R.string.store_tab_sounds, R.string.store_tab_emoticons};

    public final Object owner;
    public final int kind;

    public TabConfigurationListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        Fragment fragment = (Fragment) this.owner;
        TabLayout tabLayout = tab.parent;
        android.widget.TextView textView = (android.widget.TextView) TabViewFactory.createTabView(tabLayout.getContext(),
                fragment.getString(downloadTabTitles[position]));
        Pair<Integer, Integer> colors = TabViewFactory.getTextColorPair();
        boolean selected = position == tabLayout.getSelectedTabPosition();
        textView.setTextSize(selected ? TabViewFactory.textSizePair.getFirst() : TabViewFactory.textSizePair.getSecond());
        textView.setTextColor(selected ? colors.getFirst() : colors.getSecond());
        tab.setCustomView(textView);
    }
}
