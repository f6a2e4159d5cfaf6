package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

import sticker.store.StickerListFragment;
import sticker.store.StickerManagementFragment;
import sticker.store.StickerTrendingFragment;

/**
 * The sticker store: three pages, the store list, the trending list and the user's own groups. Opened by push
 * messages of target 29/30/31 (one page each); a push for the store page also opens its first group's detail.
 */
public class Sticker2StoreActivity extends BaseActivity {
    public static final String EXTRA_STORE_PAGE = "store_page";
    public static final String EXTRA_SHOW_FIRST_DETAIL = "show_first_detail";
    public static final int FIRST_STORE_PAGE = 29;

    public StorePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public boolean showFirstDetail;
    /** The "join our group" dialog and the group link it opens (app.ui.handlers.StoreDialogOkListener / StickerStoreCancelListener). */
    public android.app.Dialog storeGroupDialog;
    public String storeGroupUrl;

    public static Intent createIntent(Context context, int storePage) {
        Intent intent = new Intent(context, Sticker2StoreActivity.class);
        intent.putExtra(EXTRA_STORE_PAGE, storePage);
        intent.putExtra(EXTRA_SHOW_FIRST_DETAIL, storePage == FIRST_STORE_PAGE);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFirstDetail = getIntent().getBooleanExtra(EXTRA_SHOW_FIRST_DETAIL, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.view_pager);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        pagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), viewPager.getId(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        int page = getIntent().getIntExtra(EXTRA_STORE_PAGE, FIRST_STORE_PAGE) - FIRST_STORE_PAGE;
        if (page >= 0 && page < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(page);
        }
    }

    // The pages by position; FragmentPagerAdapter tags them "android:switcher:<containerId>:<position>".
    public static class StorePagerAdapter extends FragmentPagerAdapter {
        public final FragmentManager fragmentManager;
        public final int containerId;
        public final Context context;

        public StorePagerAdapter(FragmentManager fragmentManager, int containerId, Context context) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new StickerListFragment();
                case 1:
                    return new StickerTrendingFragment();
                default:
                    return new StickerManagementFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.sticker2_store_tab_store);
                case 1:
                    return context.getString(R.string.sticker2_store_tab_trending);
                default:
                    return context.getString(R.string.sticker2_store_tab_mine);
            }
        }
    }
}
