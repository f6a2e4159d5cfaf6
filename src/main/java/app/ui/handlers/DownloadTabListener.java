package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.MyDownloadsActivity;

import app.common.TabLayoutUtils;

public final class DownloadTabListener implements TabLayout.d_2
{
    public final MyDownloadsActivity activity;

    public DownloadTabListener(MyDownloadsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(TabLayout.Tab tab)
    {
        TabLayoutUtils.updateTabColors(activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
    }

    @Override
    public final void b(TabLayout.Tab tab)
    {
    }

    @Override
    public final void c(TabLayout.Tab tab)
    {
    }
}
