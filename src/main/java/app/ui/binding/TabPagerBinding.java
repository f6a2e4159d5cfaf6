package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final HeaderBarBinding header;

    @NonNull
    public final ViewPager2 pager;

    public TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull TabLayout tabLayout, @NonNull HeaderBarBinding header, @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.header = header;
        this.pager = pager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
