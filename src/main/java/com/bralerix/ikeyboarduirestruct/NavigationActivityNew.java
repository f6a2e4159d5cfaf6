package com.bralerix.ikeyboarduirestruct;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.ui.BaseActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.navigation.DiyFloatClickListener;
import app.navigation.EmojiTabClickListener;
import app.navigation.RefreshBroadcastReceiver;
import app.navigation.ThemeTabClickListener;
import app.zalnovex.HomeFragment;
import sticker.store.StickerTabsFragment;

// The alternate home: tab 0 = themes, tab 1 = emoji/stickers, with a DIY float button; a local broadcast asks it
// to refresh its pages.
public class NavigationActivityNew extends BaseActivity {
    public static final String ACTION_REFRESH = "com.bralerix.ikeyboarduirestruct.action.REFRESH";

    public int currentTab = -1;
    public HomeFragment themeFragment;
    public StickerTabsFragment stickerTabsFragment;
    public boolean needsRefresh;
    public RefreshBroadcastReceiver refreshReceiver;
    public TextView themeTab;
    public TextView emojiTab;
    public View diyFloat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_new);
        themeTab = findViewById(R.id.themeTab);
        emojiTab = findViewById(R.id.emojiTab);
        diyFloat = findViewById(R.id.diyFloat);
        themeTab.setOnClickListener(new ThemeTabClickListener(this));
        emojiTab.setOnClickListener(new EmojiTabClickListener(this));
        diyFloat.setOnClickListener(new DiyFloatClickListener(this));
        themeFragment = new HomeFragment();
        stickerTabsFragment = new StickerTabsFragment();
        refreshReceiver = new RefreshBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public final void selectTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        Fragment shown = tab == 1 ? stickerTabsFragment : themeFragment;
        Fragment hidden = tab == 1 ? themeFragment : stickerTabsFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hidden.isAdded()) {
            transaction.hide(hidden);
        }
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(R.id.navContent, shown, tab == 1 ? "StickerTabsFragment" : "HomeFragment");
        }
        transaction.commitAllowingStateLoss();
        updateTabSelection(tab == 1);
    }

    // marks the emoji tab (true) or the theme tab as the selected one
    public final void updateTabSelection(boolean emojiSelected) {
        emojiTab.setSelected(emojiSelected);
        themeTab.setSelected(!emojiSelected);
        diyFloat.setVisibility(emojiSelected ? View.GONE : View.VISIBLE);
    }

    public final void onStoreTabSelected(boolean emojiSelected) {
        updateTabSelection(emojiSelected);
    }

    public static void handleTabClick(NavigationActivityNew activity, int tab) {
        EventLogger.logEvent("navigation", tab == 1 ? "emoji_tab" : "theme_tab", "click", (EventLogger.EventParams) null);
    }

    public static void openDiy(NavigationActivityNew activity) {
        activity.startActivity(TortaRenActivity.createSourceIntent((Context) activity, "navigation"));
    }

    // a dialog shown over the page was closed: bring in what changed meanwhile
    public final void onDialogDismissed() {
        refreshContent();
    }

    public final void refreshContent() {
        if (!needsRefresh || isFinishing()) {
            return;
        }
        needsRefresh = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = currentTab == 1 ? stickerTabsFragment : themeFragment;
        if (current.isAdded()) {
            transaction.detach(current).attach(current).commitAllowingStateLoss();
        }
    }
}
