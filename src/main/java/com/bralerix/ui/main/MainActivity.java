/*
 * Runs the app's main screen, where four tab icons switch among four fragments that share one
 * container; inactive fragments are hidden rather than removed, so each keeps its state. At data
 * setup it shows a privacy consent dialog unless "isAgree" is already stored, with an EU variant
 * chosen from the device region, and otherwise starts ads at once. Ad placements are logged once
 * the ad SDK is initialized and again on every resume. Both the launch intent and later intents
 * are scanned for extras that pick a tab, scroll the sticker store, open settings or open a theme
 * detail page from a push.
 */
package com.bralerix.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.TaskRunnable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BindingActivity;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.exoplayer2.ui.KeyboardViewState;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.Map;

import ad.loader2.AdLoaderRegistry;
import ads.nativeview.AdInitState;
import core.AgentUtil;
import analytics.AnalyticsHelper;
import app.privacy.PrivacyAgreeListener;
import app.privacy.PrivacyBackKeyListener;
import app.privacy.PrivacyClauseSpan;
import app.privacy.PrivacyDialogHelper;
import app.privacy.PrivacyDismissListener;
import app.privacy.PrivacyRejectListener;
import app.startup.SdkStartup;
import app.zalnovex.HomeFragment;
import app.zalnovex.ResetHomeTabAction;
import app.ui.binding.MainActivityBinding;
import app.wallpaper.ui.WallpaperFragment;
import base.BaseDialogFragment;
import download.tabs.MyDownloadFragment;
import com.bralerix.event.app.EventLogger;
import exitapp.MenuPanel;
import language.LanguageTool;
import kotlin.jvm.internal.Intrinsics;
import sticker.store.StickerTabsFragment;
import obmelor.ObmeLorCache;

public final class MainActivity extends BindingActivity {
    public static final IntentBuilder companion = new IntentBuilder();
    /**
     * Maps tab index 0 to 3 to its icon; filled in initView and read by selectTab to mark the
     * selected icon.
     */
    public final ArrayMap<Integer, AppCompatImageView> tabViews = new ArrayMap<>(4);
    public final ArrayMap<Integer, Boolean> tabSelectedStates = new ArrayMap<>(4);
    public final HomeFragment themeFragment;
    public final WallpaperFragment wallpaperFragment;
    public final StickerTabsFragment stickerStoreFragment;
    public final MyDownloadFragment myAppFragment;
    /**
     * Starts at 0, which is already the first tab's index, so the first selectTab call must be
     * forced.
     */
    public int currentTab;

    /**
     * A single listener instance is attached to all four tab icons.
     */
    public final KeyboardViewState tabClickListener;

    public static final class IntentBuilder {
        public static Intent createIntent(Context context) {
            IntentBuilder companion = MainActivity.companion;
            Intent intent = new Intent(context, MainActivity.class);
            // The tab extra is always 0 here.
            intent.putExtra("extra_main_tab", 0);
            return intent;
        }
    }

    /**
     * Each fragment is created once per activity and reused for every tab switch; only the sticker
     * fragment receives a "key_source" argument.
     */
    public MainActivity() {
        HomeFragment.Companion companion = HomeFragment.Companion;
        Bundle bundle0 = new Bundle();
        HomeFragment themeFragment = new HomeFragment();
        themeFragment.setArguments(bundle0);
        this.themeFragment = themeFragment;
        WallpaperFragment.Companion companion2 = WallpaperFragment.Companion;
        Bundle bundle = new Bundle();
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        wallpaperFragment.setArguments(bundle);
        this.wallpaperFragment = wallpaperFragment;
        StickerTabsFragment.Companion companion3 = StickerTabsFragment.Companion;
        Bundle bundle2 = new Bundle();
        bundle2.putString("key_source", "");
        StickerTabsFragment stickerTabsFragment = new StickerTabsFragment();
        stickerTabsFragment.setArguments(bundle2);
        this.stickerStoreFragment = stickerTabsFragment;
        MyDownloadFragment.Companion companion4 = MyDownloadFragment.Companion;
        Bundle bundle3 = new Bundle();
        MyDownloadFragment myDownloadFragment = new MyDownloadFragment();
        myDownloadFragment.setArguments(bundle3);
        this.myAppFragment = myDownloadFragment;
        this.tabClickListener = new KeyboardViewState(this, 5);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent; missingId is updated before each lookup, so it always names the
        // view whose lookup is in progress when one comes back null.
        View inflate = this.getLayoutInflater().inflate(R.layout.main_activity, null, false);
        int missingId = R.id.fragmentContent;
        FrameLayout fragmentContent = (FrameLayout) ViewBindings.findChildViewById(inflate, missingId);
        if (fragmentContent != null) {
            missingId = R.id.keyboardPreviewIV;
            AppCompatImageView keyboardPreviewIV = (AppCompatImageView) ViewBindings.findChildViewById(inflate, missingId);
            if (keyboardPreviewIV != null) {
                missingId = R.id.mainTabBackground;
                View mainTabBackground = (View) ViewBindings.findChildViewById(inflate, missingId);
                if (mainTabBackground != null) {
                    missingId = R.id.myAppIV;
                    AppCompatImageView myAppIV = (AppCompatImageView) ViewBindings.findChildViewById(inflate, missingId);
                    if (myAppIV != null) {
                        missingId = R.id.themeIV;
                        AppCompatImageView themeIV = (AppCompatImageView) ViewBindings.findChildViewById(inflate, missingId);
                        if (themeIV != null) {
                            missingId = R.id.wallpaperIV;
                            AppCompatImageView wallpaperIV = (AppCompatImageView) ViewBindings.findChildViewById(inflate, missingId);
                            if (wallpaperIV != null) {
                                return new MainActivityBinding((FrameLayout) inflate, fragmentContent, keyboardPreviewIV, mainTabBackground, myAppIV, themeIV, wallpaperIV);
                            }
                        }
                    }
                }
            }
        }

        // Only reached when a lookup failed; for example, if themeIV is absent, missingId is still
        // R.id.themeIV and its resource name goes into the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        LanguageTool.ThemeManagerHolder.instance.setActivity(null);
        ObmeLorCache.getInstance().load();

        // The dialog is built only when no privacy dialog is currently showing and consent has not
        // been stored; if one is already showing, neither the dialog nor the ad start runs.
        if (!this.isFinishing()) {
            Dialog dialog = PrivacyDialogHelper.dialog;
            if ((dialog == null || !dialog.isShowing())
                    && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAgree", false)) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);

                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                int appNameRes = R.string.app_name;
                String appName = this.getString(appNameRes);
                String contentFormat = this.getString(R.string.privacy_policy_content);
                boolean isEu = true;
                Object[] format = new Object[]{appName};
                // The app name fills the first format argument of the policy text.
                String content = String.format(contentFormat, format);

                SpannableString spannable = new SpannableString(content);

                String policy = this.getString(R.string.privacy_policy);
                // The formatted text must contain the policy string; otherwise start is -1 and
                // setSpan throws an IndexOutOfBoundsException.
                int start = content.indexOf(policy);
                int policyIndex = content.indexOf(policy);
                int end = policy.length() + policyIndex;

                PrivacyClauseSpan clauseSpan = new PrivacyClauseSpan(this);

                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge would not
                // join the span.
                spannable.setSpan(clauseSpan, start, end, 33);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1B9AE7")), start, end, 33);

                contentView.setText(spannable);
                // Without LinkMovementMethod, taps on the clause span would never reach it.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());

                TextView agreeButton = (TextView) view.findViewById(R.id.btn_agree);
                TextView rejectButton = (TextView) view.findViewById(R.id.btn_no);
                Context context = App.getContext();
                // isEu starts true, and only the exhausted region search below sets it to false;
                // breaking out of the block keeps it true.
                regionCheck:
                {
                    // Debug override: enabling the "privacy" log tag together with a region tag forces the EU dialog
                    if (Log.isLoggable("privacy", 3)) {
                        String[] regions = PrivacyDialogHelper.euRegions;
                        // Exactly 28 entries are read, so euRegions must hold at least that many.
                        for (int index = 0; index < 28; index++) {
                            if (Log.isLoggable(regions[index], 3)) {
                                break regionCheck;
                            }
                        }
                    }
                    String region = AgentUtil.getRegion(context);
                    String[] regions = PrivacyDialogHelper.euRegions;
                    int index = 0;
                    // Case-insensitive match: a region of "de" would match an entry "DE" if the
                    // list held one, leaving isEu true; no match after 28 entries makes isEu
                    // false.
                    while (true) {
                        if (index >= 28) {
                            isEu = false;
                            break;
                        }
                        if (regions[index].equalsIgnoreCase(region)) {
                            break;
                        }
                        index++;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so the reject button is hidden for EU
                // users and shown to everyone else.
                rejectButton.setVisibility(isEu ? 8 : 0);

                agreeButton.setOnClickListener(new PrivacyAgreeListener(isEu, this));
                rejectButton.setOnClickListener(new PrivacyRejectListener(this));

                // Kept in the static helper field, so a later initData call sees it showing and
                // skips building a second one; since it cannot be cancelled, the key listener
                // decides what the back key does.
                PrivacyDialogHelper.dialog = new Dialog(this, R.style.MyDialog);
                PrivacyDialogHelper.dialog.setCancelable(false);
                PrivacyDialogHelper.dialog.setContentView(view);
                PrivacyDialogHelper.dialog.setOnKeyListener(new PrivacyBackKeyListener(isEu, this));
                PrivacyDialogHelper.dialog.setOnDismissListener(new PrivacyDismissListener());

                if (PrivacyDialogHelper.dialog.getWindow() != null) {
                    PrivacyDialogHelper.dialog.getWindow().setDimAmount(0.5F);
                }

                String eventName;
                if (isEu) {
                    eventName = "eu_privacy_pop";
                } else {
                    eventName = "privacy_pop";
                }
                // Records which variant was shown before the dialog appears.
                EventLogger.logEvent(this, eventName, "pop_show");
                PrivacyDialogHelper.dialog.show();
            } else if (dialog == null || !dialog.isShowing()) {
                // agreed on an earlier launch: no dialog, the ads start at once
                app.privacy.AdRegistry.startAds(this);
            }
        }

        // Placements are logged only while the activity is not finishing, because the callback may
        // run after the user has left.
        AdInitState.AdReadyCallback mainTabAdListener = new AdInitState.AdReadyCallback() {
            @Override
            public final void onReady() {
                if (MainActivity.this.isFinishing()) {
                } else {
                    MainActivity.this.logAdPlacements();
                }
            }
        };
        // If the SDK is already initialized the callback runs at once; otherwise it goes into a
        // single static slot, which replaces any callback left there earlier.
        if (AppLovinSdk.getInstance(App.getContext()).isInitialized()) {
            mainTabAdListener.onReady();
        } else {
            AdInitState.pendingCallback = mainTabAdListener;
        }

        Context context = (Context) this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        // The media value is looked up from the application context and sent with the main page
        // "show" event.
        String media = AnalyticsHelper.getMedia(context);
        EventLogger.logEventWithMedia(this, "main_page", "show", media);
    }

    @Override
    public final void initView() {
        // Tab order: 0 preview icon for the home fragment, 1 wallpaper, 2 theme icon for the
        // sticker store, 3 my apps.
        tabViews.put(0, ((MainActivityBinding) this.getBinding()).keyboardPreviewIV);
        tabViews.put(1, ((MainActivityBinding) this.getBinding()).wallpaperIV);
        tabViews.put(2, ((MainActivityBinding) this.getBinding()).themeIV);
        tabViews.put(3, ((MainActivityBinding) this.getBinding()).myAppIV);

        for (Map.Entry<Integer, AppCompatImageView> tabInfo : tabViews.entrySet()) {
            tabInfo.getValue().setOnClickListener(tabClickListener);
        }

        int index = 0;
        // Forced so the first transaction runs even though currentTab already equals 0; without it
        // no fragment would ever be added.
        boolean force = true;
        this.selectTab(index, force);
        // The intent is handled after the default tab is set, so its extras can switch away from
        // tab 0.
        this.handleIntent(this.getIntent());
    }

    public final void handleIntent(Intent intent) {
        // The reset is posted to the home fragment's root view so it runs after pending layout; if
        // that fragment has no binding yet, the reset is skipped.
        if (intent != null && intent.hasExtra("MORE_APPS")) {
            this.selectTab(0, false);
            HomeFragment homeFragment = this.themeFragment;
            ViewBinding binding = homeFragment.binding;
            ResetHomeTabAction resetAction = new ResetHomeTabAction(homeFragment);
            if (binding != null) {
                binding.getRoot().post(new TaskRunnable(resetAction, 5));
            }
        }

        // Each extra is checked on its own, so an intent carrying several runs them all in order;
        // with both EMOTICONS and STICKERS, the sticker tab scroll comes last.
        if (intent != null && intent.hasExtra("EMOTICONS")) {
            this.selectTab(2, false);
            StickerTabsFragment stickerFragment = this.stickerStoreFragment;
            stickerFragment.scrollToTab(stickerFragment.cyleNorTabIndex);
        }

        if (intent != null && intent.hasExtra("COOLFONTS")) {
            this.selectTab(2, false);
            StickerTabsFragment stickerFragment = this.stickerStoreFragment;
            stickerFragment.scrollToTab(stickerFragment.zalleRioTabIndex);
        }

        if (intent != null && intent.hasExtra("STICKERS")) {
            this.selectTab(2, false);
            StickerTabsFragment stickerFragment = this.stickerStoreFragment;
            stickerFragment.scrollToTab(stickerFragment.stickerTabIndex);
        }

        if (intent != null && intent.hasExtra("SOUNDS")) {
            this.selectTab(2, false);
            StickerTabsFragment stickerFragment = this.stickerStoreFragment;
            stickerFragment.scrollToTab(stickerFragment.soundTabIndex);
        }

        // Settings open on top of whatever tab the extras above selected.
        if (intent != null && intent.hasExtra("SETTINGS")) {
            Intent settingsIntent = new Intent((Context) this, AppSettingsActivity.class);
            this.startActivity(settingsIntent);
        }

        String str = "open_page";
        // A push opens a theme detail page only when "pub_id" and "open_page" are both present and
        // "open_page" is 5; a missing "theme_key" leaves the item key null.
        if (intent != null && intent.hasExtra("pub_id") && intent.hasExtra("open_page") && intent.getIntExtra(str, -1) == 5) {
            String id = intent.getStringExtra("theme_key");
            int pushId = intent.getIntExtra("pub_id", 0);
            Item themeItem = new Item();
            themeItem.key = id;
            Intent detailIntent = new Intent((Context) this, ThemeDetailActivity.class);
            detailIntent.putExtra("key_source", "push");
            detailIntent.putExtra("key_item", themeItem);
            detailIntent.putExtra("key_push", pushId);
            this.startActivity(detailIntent);
        }
    }

    /**
     * Runs eight placement calls in a fixed order, then the locked rewarded check; it is reached
     * from the ad-ready callback and from every onResume.
     */
    public final void logAdPlacements() {
        AdLoaderRegistry.instance.showOid(this, "splash", null);
        AdLoaderRegistry.instance.showOid(this, "apply", null);
        AdLoaderRegistry.instance.showOid(this, "native", null);
        AdLoaderRegistry.instance.showOid(this, "native2", null);
        AdLoaderRegistry.instance.showOid(this, "native4", null);
        AdLoaderRegistry.instance.showOid(this, "native5", null);
        AdLoaderRegistry.instance.showOid(this, "native6", null);
        AdLoaderRegistry.instance.showOid(this, "native_banner", null);
        SdkStartup.showRewardedIfLocked(this);
    }

    public final void selectTab(int tab, boolean force) {
        // A repeated tap on the current tab skips the transaction unless forced, but the icon
        // states below are still refreshed.
        if (force || this.currentTab != tab) {
            this.currentTab = tab;
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
            // Any tab value other than 1, 2 or 3, including 0, shows the home fragment; for
            // example, 7 shows it but leaves every icon unselected, since no key matches.
            if (tab != 1) {
                if (tab != 2) {
                    if (tab != 3) {
                        this.showFragment(transaction, this.themeFragment, "KeyboardFragment", this.wallpaperFragment, this.stickerStoreFragment, this.myAppFragment);
                    } else {
                        this.showFragment(transaction, this.myAppFragment, "MyFragment", this.themeFragment, this.wallpaperFragment, this.stickerStoreFragment);
                    }
                } else {
                    this.showFragment(transaction, this.stickerStoreFragment, "StickerStoreFragment", this.themeFragment, this.wallpaperFragment, this.myAppFragment);
                }
            } else {
                this.showFragment(transaction, this.wallpaperFragment, "WallpaperFragment", this.themeFragment, this.myAppFragment, this.stickerStoreFragment);
            }

            // Allowing state loss lets a switch that arrives from onNewIntent commit even after
            // state has been saved.
            transaction.commitAllowingStateLoss();
        }

        for (Map.Entry<Integer, AppCompatImageView> appCompatImageViewEntry : tabViews.entrySet()) {
            AppCompatImageView tabView = appCompatImageViewEntry.getValue();
            boolean isSelected = false;
            Integer key = appCompatImageViewEntry.getKey();
            // Exactly one icon ends up selected, the one whose key equals tab.
            if (key != null && key == tab) {
                isSelected = true;
            }
            tabView.setSelected(isSelected);
        }
    }

    /**
     * Hides every already added fragment in otherFragments, then adds the target under its tag on
     * first use, and shows it; never-added fragments need no hide.
     */
    public final void showFragment(FragmentTransaction transaction, Fragment fragment, String tag, Fragment... otherFragments) {
        for (Fragment entry : otherFragments) {
            if (entry.isAdded()) {
                transaction.hide(entry);
            }
        }

        FragmentTransaction target;
        if (!fragment.isAdded()) {
            // add returns the same transaction, so target and transaction always refer to one
            // object.
            target = transaction.add(R.id.fragmentContent, fragment, tag);
        } else {
            target = transaction;
        }

        target.show(fragment);
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public final void onSaveInstanceState(Bundle outState) {
        // Writes nothing to outState, and the superclass method is not called.
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onBackPressed() {
        // Back never reaches the superclass; it opens the exit menu dialog under the tag "redeem"
        // instead.
        BaseDialogFragment exitDialog = new MenuPanel();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        exitDialog.showDialog(fragmentManager, "redeem");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Lets an intent delivered to this running instance pick tabs and pages the same way the
        // launch intent did.
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Placements are logged again on each resume, in addition to the ad-ready callback.
        this.logAdPlacements();
    }
}
