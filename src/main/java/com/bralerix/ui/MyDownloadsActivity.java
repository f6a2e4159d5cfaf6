package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.rtlviewpager.RtlViewPager;

import app.ui.handlers.DownloadPageListener;
import app.ui.handlers.DownloadTabListener;
import app.ui.handlers.DownloadTabSelector;
import app.zallerio.ZalleRioManagementFragment;
import callbacks.TabConfigurationListener;
import cylenor.CyleNorManagerFragment;
import manager.DiyManagerFragment;
import manager.ThemeManagerFragment;
import sound.SoundManagerFragment;
import sticker.store.StickerManagementFragment;
import wallpapermanager.WallpaperManagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// "My downloads" as a page of its own: a tab per kind of download (themes, wallpapers, DIY, stickers, cool fonts,
// sounds, emoticons) over a pager of the same manager pages as the home screen's downloads tab; it opens on the page
// of the type it is given.
public class MyDownloadsActivity extends BaseActivity {
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    // the download pages in order; callers name a page by its type ("emoticon" = cylenor)
    public static final List<String> PAGE_TYPES = Arrays.asList("theme", "wallpaper", "diy", "sticker", "zallerio",
            "sound", "emoticon");

    public TabLayout tabLayout;
    public RtlViewPager viewPager;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;

    /** Opens the downloads on the page of the given type. */
    public static Intent newIntent(Context context, String pageType) {
        return new Intent(context, MyDownloadsActivity.class).putExtra(EXTRA_PAGE_TYPE, pageType);
    }

    public static Intent createSourceIntent(Context context, String pageType) {
        return newIntent(context, pageType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        viewPager = new RtlViewPager(this);
        viewPager.setId(R.id.view_pager);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        fragments.add(new ThemeManagerFragment());
        fragments.add(new WallpaperManagerFragment());
        fragments.add(new DiyManagerFragment());
        StickerManagementFragment stickerList = new StickerManagementFragment();
        Bundle stickerArgs = new Bundle();
        stickerArgs.putInt("extra_source_type", 2);
        stickerList.setArguments(stickerArgs);
        fragments.add(stickerList);
        fragments.add(new ZalleRioManagementFragment());
        fragments.add(new SoundManagerFragment());
        fragments.add(new CyleNorManagerFragment());
        currentFragment = fragments.get(0);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TabConfigurationListener.downloadTabTitles[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new DownloadTabListener(this));
        viewPager.addOnPageChangeListener(new DownloadPageListener(this));
        int page = PAGE_TYPES.indexOf(getIntent().getStringExtra(EXTRA_PAGE_TYPE));
        viewPager.post(new DownloadTabSelector(this, Math.max(page, 0)));
    }

    // The type of the page shown ("theme", "sticker"...), for the page's show event.
    public String getPageName() {
        int index = fragments.indexOf(currentFragment);
        return index < 0 ? null : PAGE_TYPES.get(index);
    }
}
