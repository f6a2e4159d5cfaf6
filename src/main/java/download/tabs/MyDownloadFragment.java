/*
 * Hosts a pager of seven download-management pages under a tab strip, with a header text view
 * whose label and color setEditMode sets. initViews builds the page list, gives it to the pager
 * adapter, attaches the tabs to the pager and then registers the page callback. That callback
 * keeps currentPage pointing at the visible page, and both setEditMode and getPageTypeName read
 * it. Edit mode is pushed into the current page and locks paging, and onStop always drops back to
 * normal mode.
 */
package download.tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.handlers.BaseTrackedFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.CustomTabLayout;
import com.bralerix.event.app.EventLogger;

import base.BindingFragment;

import java.util.ArrayList;

import app.ui.binding.ContentTabBinding;

import manager.DiyManagerFragment;
import sticker.store.StickerManagementFragment;
import app.zallerio.ZalleRioManagementFragment;
import manager.ThemeManagerFragment;

import app.common.TabTextStyler;
import app.common.TabViewFactory;

import font.FontManagerFragment;
import sound.SoundManagerFragment;
import cylenor.CyleNorManagerFragment;
import app.keyboard.module.SwitchClickListener;
import wallpapermanager.WallpaperManagerFragment;
import callbacks.TabConfigurationListener;

public final class MyDownloadFragment extends BindingFragment {
    public static final Companion Companion = new Companion();
    
    /**
     * Holds the visible page when it is a BaseTrackedFragment or WallpaperManagerFragment, else
     * null; only these two kinds receive edit-mode calls.
     */
    public Fragment currentPage;
    
    /**
     * Written in onStop just before setEditMode(false) runs.
     */
    public boolean editMode;
    
    public MyDownloadPagerAdapter fragmentPagerAdapter;
    
    public TabLayoutMediator tabLayoutMediator;
    
    /**
     * The order of this list fixes the tab positions: 0 ThemeManagerFragment, 1
     * WallpaperManagerFragment, 2 DiyManagerFragment, 3 StickerManagementFragment, 4
     * ZalleRioManagementFragment, 5 SoundManagerFragment, 6 CyleNorManagerFragment.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    
    // Tracks the selected page and reports which download tab was shown.
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            // position indexes this list directly, so it must hold the same order the adapter was
            // given.
            Object page = fragments.get(position);
            // Any other page type leaves currentPage null, so setEditMode then changes only the
            // header and paging.
            currentPage = page instanceof BaseTrackedFragment || page instanceof WallpaperManagerFragment ? (Fragment) page : null;
            String pageType = getPageTypeName();
            // getPageTypeName gives null for a null or unmatched currentPage, and then nothing is
            // logged; if currentPage is a ThemeManagerFragment, the event is download_page with
            // label theme.
            if (!TextUtils.isEmpty(pageType)) {
                getContext();
                EventLogger.logEvent("download_page", pageType, "show", null);
            }
        }
    };
    
    // Binds the inflated layout by hand and names the first missing view.
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.my_fragment, container, false);
        // missingId is moved forward before each lookup, so when one fails the exception names
        // that view; for example, a missing tab layout gives R.id.tabLayout.
        int missingId = R.id.editContent;
        AppCompatTextView editContent = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.editContent);
        if (editContent != null) {
            missingId = R.id.tabLayout;
            CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(root, R.id.tabLayout);
            if (tabLayout != null) {
                missingId = R.id.toolbar_title;
                // toolbar_title must be present, but it is not kept in the binding.
                if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.toolbar_title) != null) {
                    missingId = R.id.viewPager2;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.viewPager2);
                    if (viewPager != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new ContentTabBinding((LinearLayout) root, editContent, tabLayout, viewPager);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void initViews() {
        ((ContentTabBinding) binding).stickerName.setOnClickListener(new SwitchClickListener(this, 3));
        // Pages are created once here and kept in fragments for the life of this fragment.
        ThemeManagerFragment thList = new ThemeManagerFragment();
        StickerManagementFragment stickerList = new StickerManagementFragment();
        Bundle stickerArgs = new Bundle();
        stickerArgs.putInt("extra_source_type", 2);
        stickerList.setArguments(stickerArgs);
        // This is called with false, the same value setEditMode passes when leaving edit mode,
        // before the page is added to the pager.
        stickerList.onUserVisibilityChanged(false);
        fragments.add(thList);
        Bundle args = new Bundle();
        Fragment wallpaperList = new WallpaperManagerFragment();
        wallpaperList.setArguments(args);
        fragments.add(wallpaperList);
        fragments.add(new DiyManagerFragment());
        fragments.add(stickerList);
        fragments.add(new ZalleRioManagementFragment());
        fragments.add(new SoundManagerFragment());
        fragments.add(new CyleNorManagerFragment());
        // Seeds currentPage with the page at position 0 before any selection callback has run.
        currentPage = thList;
        this.fragmentPagerAdapter = new MyDownloadPagerAdapter(this, fragments);
        ViewPager2 viewPager = ((ContentTabBinding) binding).viewPager;
        MyDownloadPagerAdapter myDownloadPagerAdapter = this.fragmentPagerAdapter;
        // The adapter must be set before attach below, because TabLayoutMediator.attach throws
        // when the pager has no adapter.
        viewPager.setAdapter(myDownloadPagerAdapter);
        CustomTabLayout tabLayout = ((ContentTabBinding) binding).tabLayout;
        ViewPager2 viewPager2 = ((ContentTabBinding) binding).viewPager;
        // The mediator calls the configuration listener once for each tab it creates.
        this.tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabConfigurationListener(this, 6));
        TabLayout tabLayout2 = ((ContentTabBinding) binding).tabLayout;
        CustomTabLayout tabLayout3 = ((ContentTabBinding) binding).tabLayout;
        tabLayout2.addOnTabSelectedListener(new TabTextStyler(tabLayout3, TabViewFactory.getTextColorPair()));
        TabLayoutMediator tabLayoutMediator = this.tabLayoutMediator;
        // attach creates one tab per adapter item and keeps the selected tab and the pager
        // position in step.
        tabLayoutMediator.attach();
        ((ContentTabBinding) binding).viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
    }
    
    // Switches the header button and paging between edit and normal mode.
    public final void setEditMode(boolean editMode) {
        int textColorId;
        String buttonText;
        if (!editMode) {
            buttonText = getString(R.string.menu_edit);
            textColorId = R.color.my_download_edit_text_color;
            if (this.currentPage instanceof BaseTrackedFragment) {
                ((BaseTrackedFragment) this.currentPage).onUserVisibilityChanged(false);
            } else if (this.currentPage instanceof WallpaperManagerFragment) {
                ((WallpaperManagerFragment) this.currentPage).setAllDeletable(false);
            }
            ((ContentTabBinding) binding).viewPager.setUserInputEnabled(true);
            ((ContentTabBinding) binding).tabLayout.setScroll(true);
        }
        else {
            buttonText = getResources().getString(R.string.menu_done);
            textColorId = R.color.actionMenuTextColor;
            // Only the current page enters edit state. Swiping and tab scrolling are turned off
            // below, so currentPage cannot change during edit mode and the later call with false
            // reaches the same page.
            if (this.currentPage instanceof BaseTrackedFragment) {
                ((BaseTrackedFragment) this.currentPage).onUserVisibilityChanged(true);
            } else if (this.currentPage instanceof WallpaperManagerFragment) {
                ((WallpaperManagerFragment) this.currentPage).setAllDeletable(true);
            }
            ((ContentTabBinding) binding).viewPager.setUserInputEnabled(false);
            ((ContentTabBinding) binding).tabLayout.setScroll(false);
        }
        TextView text = ((ContentTabBinding) binding).stickerName;
        text.setText(buttonText);
        // requireActivity throws if the fragment is detached, so this method must run while it is
        // attached.
        text.setTextColor(ContextCompat.getColor(requireActivity(), textColorId));
    }
    
    /**
     * Maps currentPage's class to an event label, checking top to bottom, so a page matching
     * several classes gets the first label; a null page or one matching none gives null.
     */
    public final String getPageTypeName() {
        Fragment currentPage = this.currentPage;
        String type;
        if (currentPage instanceof ThemeManagerFragment) {
            type = "theme";
        }
        else if (currentPage instanceof StickerManagementFragment) {
            type = "sticker";
        }
        else if (currentPage instanceof DiyManagerFragment) {
            type = "diy";
        }
        else if (currentPage instanceof ZalleRioManagementFragment) {
            type = "zallerio";
        }
        else if (currentPage instanceof SoundManagerFragment) {
            type = "sound";
        }
        else {
            type = (currentPage instanceof CyleNorManagerFragment) ? "cylenor" : null;
        }
        return type;
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        // Assigns false to the field and passes the same value, so every stop clears the current
        // page's edit state and re-enables paging.
        this.setEditMode(this.editMode = false);
    }
    
    public static final class Companion
    {
    }
}
