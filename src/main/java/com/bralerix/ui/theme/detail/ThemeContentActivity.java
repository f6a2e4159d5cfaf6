/*
 * Shows the detail page for one theme and turns its button clicks into view model actions, logging
 * an analytics event for most of them. The view model is built lazily from the launching intent
 * and kept in this activity's ViewModelStore. onCreate registers a local broadcast receiver for
 * pack-theme download progress and status, binds the view model's LiveData fields to observers,
 * sets up the binding and may show a splash ad. The receiver handles only broadcasts whose URL
 * matches the view model's download URL and pushes their values back into the view model.
 * onDestroy unregisters the receiver.
 */
package com.bralerix.ui.theme.detail;

import text.TextBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import app.common.ShareHelper;
import app.common.StatusBarUtils;
import app.observer.ActivityObserver;
import app.observer.ActivityObserver2;
import app.observer.SwitchActivityObserver;
import app.observer.UiProgressObserver;
import app.observer.ViewUpdateObserver;
import livedata.LoadingObserver;
import app.observers.ResultObserver;
import viewstate.FinishObserver;
import app.observers2.ViewStateObserver;
import app.ui.binding.ThemeItemBinding;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;


import base.BindingActivity;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import java.util.Objects;

import analytics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

import appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

import theme.button.ErrorToastObserver;
import theme.detail2.ThemeContentActionObserver;
import theme.detail2.ThemeContentObserver;
import theme.detail2.ThemeContentViewModel;
import theme.detail2.ThemeContentViewModelFactory;
import theme.detail3.ThemeState;

import theme3.ThemeLoader;
import theme3.ThemeManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.bralerix.event.app.EventLogger;

/**
 * Implements OnClickListener so that the binding can send every clickable view to the single
 * onClick below.
 */
public final class ThemeContentActivity extends BindingActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    /** Which branch of the theme-state observer (ActivityObserver kind 7) each state takes. */
    public static final class GuideStateOrdinalMap {
        /**
         * The array is sized to the number of ThemeState constants; each listed state maps to a
         * value from 1 to 6, and any state not listed keeps 0.
         */
        public static final int[] $SwitchMap$theme$detail3$ThemeState = new int[ThemeState.values().length];

        static {
            $SwitchMap$theme$detail3$ThemeState[ThemeState.APPLIED.ordinal()] = 1;
            $SwitchMap$theme$detail3$ThemeState[ThemeState.APPLY.ordinal()] = 2;
            $SwitchMap$theme$detail3$ThemeState[ThemeState.DOWNLOAD.ordinal()] = 3;
            $SwitchMap$theme$detail3$ThemeState[ThemeState.DOWNLOADING.ordinal()] = 4;
            $SwitchMap$theme$detail3$ThemeState[ThemeState.FREE.ordinal()] = 5;
            $SwitchMap$theme$detail3$ThemeState[ThemeState.REWARD_UNLOCK.ordinal()] = 6;
        }
    }

    /**
     * Null until onCreate creates it; onDestroy unregisters it only when it is non-null.
     */
    public DownloadPackThemeReceiver downloadReceiver;
    /**
     * Holds the ViewModelLazy; the view model is created on the first getViewModel call, not in
     * the constructor.
     */
    public final ViewModelLazy viewModelLazy;

    public ThemeContentActivity() {
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ThemeContentViewModel.class), new ViewModelStoreProvider(this), new Function0() {
            @Override
            public final Object invoke() {
                // The intent is read when the factory runs, which is at the first view model
                // access in onCreate, so getIntent already returns the launching intent.
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                return new ThemeContentViewModelFactory(intent);
            }
        });
    }

    public final class DownloadPackThemeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is destroyed are dropped before the view
            // model is touched.
            if (!ThemeContentActivity.this.isDestroyed()) {
                int index = ThemeContentActivity.DEFAULT_INDEX;
                ThemeContentViewModel viewModel = ThemeContentActivity.this.getViewModel();
                Objects.requireNonNull(viewModel);
                if (intent != null) {
                    String action = intent.getAction();
                    // Only broadcasts for this theme's download are handled
                    if (TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                        if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")) {
                            // A missing progress extra becomes -1 and is still stored as is.
                            int intExtra = intent.getIntExtra("progress", -1);
                            viewModel.progressPercentLiveData.setValue(intExtra);
                        } else if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")) {
                            int intExtra = intent.getIntExtra("status", -1);
                            boolean booleanExtra = intent.getBooleanExtra("show_tip", false);
                            // Status 1 dismisses the loader's other UI and posts event 46 on the
                            // default EventBus. Status 3 with show_tip true asks the view model to
                            // show an ad. Any other status only refreshes.
                            if (intExtra == 1) {
                                ThemeLoader themeLoader = ThemeManager.SingletonHolder.INSTANCE.themeLoader;
                                if (themeLoader != null) {
                                    themeLoader.dismissOthers(null);
                                }
                                TextBuilder.postEvent(46, null, EventBus.getDefault());
                            } else if (intExtra == 3 && booleanExtra) {
                                viewModel.showAdLiveData.setValue(Boolean.TRUE);
                            }
                            // Runs for every status broadcast that reaches this point, including
                            // unknown status codes, but not for progress broadcasts.
                            viewModel.refreshState();
                        }
                    }
                }
            }
        }
    }

    public final void trackEvent(String event) {
        // Logs with empty extra strings and no params, unlike the apply path, which sends name and
        // key.
        EventLogger.logEvent(event, "", "", (EventLogger.EventParams) null);
    }

    public final ThemeContentViewModel getViewModel() {
        return (ThemeContentViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final ViewBinding inflateBinding() {
        ThemeItemBinding inflate = ThemeItemBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, so no branch matches and the click is ignored; unknown ids
        // are ignored the same way.
        Integer viewId;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        if (viewId != null && viewId.intValue() == R.id.iv_theme_content_close) {
            // The close icon acts exactly like the system back action.
            onBackPressed();
        } else if (viewId != null && viewId.intValue() == R.id.view_ad_unlock) {
            trackEvent("theme_detail_unlock");
            getViewModel().onActionClick();
        } else if (viewId != null && viewId.intValue() == R.id.tv_theme_download) {
            trackEvent("theme_detail_download");
            getViewModel().startDownload();
        } else if (viewId != null && viewId.intValue() == R.id.tv_theme_apply) {
            // Result is not used
            Intrinsics.areEqual(getViewModel().clickData.getValue(), Boolean.TRUE);
            trackEvent("theme_detail_apply");
            Theme theme = getViewModel().theme;
            String packageName = getViewModel().packageName;
            if (packageName == null) {
                packageName = "";
            }
            // Opens the try-out keyboard with type 3 and the theme's package name, using "" when
            // the view model has none.
            Intent intent = new Intent(this, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", 3);
            intent.putExtra("key_package_name", packageName);
            intent.putExtra("key_source", "");
            EventLogger.EventParams commonParams = AnalyticsHelper.createParams(this);
            // Null theme or null fields are logged as empty strings, so the event always carries
            // both "name" and "key".
            String themeName = null;
            if (theme != null) {
                themeName = theme.name;
            }
            if (themeName == null) {
                themeName = "";
            }
            commonParams.put("name", themeName);
            String themeKey = theme != null ? theme.pkg_name : null;
            commonParams.put("key", themeKey != null ? themeKey : "");
            EventLogger.logEvent(AppContextHolder.getInstance().getContext(), "theme_detail_page", "apply", commonParams);
            // The new activity starts before finish(), so this detail page is removed from the
            // back stack.
            startActivity(intent);
            finish();
        } else if (viewId != null && viewId.intValue() == R.id.iv_theme_share) {
            trackEvent("theme_detail_share");
            ShareHelper.shareText(this, getString(R.string.theme_share_content));
        } else if ((viewId != null && viewId.intValue() == R.id.iv_author_avatar) || (viewId != null && viewId.intValue() == R.id.tv_author_name)) {
            // An author click posts only when the theme has an author. If the view model already
            // holds a designer whose key equals the author's non-null key, TRUE goes to
            // failedLiveData; otherwise the author goes to designerLiveData. Example: current key
            // "a" and author key "a" gives failedLiveData = TRUE; author key null gives
            // designerLiveData = author.
            ThemeContentViewModel viewModel = getViewModel();
            Theme currentTheme = viewModel.theme;
            if (currentTheme != null) {
                Designer designer = currentTheme.author;
                Object value = designer;
                if (designer != null) {
                    Designer currentDesigner = viewModel.designer;
                    MutableLiveData mutableLiveData = viewModel.designerLiveData;
                    if (currentDesigner != null) {
                        String authorKey = designer.key;
                        if (authorKey != null && Intrinsics.areEqual(currentDesigner.key, authorKey)) {
                            mutableLiveData = viewModel.failedLiveData;
                            value = Boolean.TRUE;
                        }
                    }
                    mutableLiveData.setValue(value);
                }
            }
        } else if (viewId != null && viewId.intValue() == R.id.image_preview) {
            // A preview tap acts as the download button in FREE and as the unlock button in
            // REWARD_UNLOCK; every other or null state does nothing.
            if (getViewModel().stateData.getValue() == ThemeState.FREE) {
                trackEvent("theme_detail_download");
            } else if (getViewModel().stateData.getValue() == ThemeState.REWARD_UNLOCK) {
                trackEvent("theme_detail_unlock");
            }
            ThemeContentViewModel stateViewModel = getViewModel();
            ThemeState themeState = (ThemeState) stateViewModel.stateData.getValue();
            if (themeState != null) {
                if (themeState == ThemeState.FREE) {
                    stateViewModel.startDownload();
                } else if (themeState == ThemeState.REWARD_UNLOCK) {
                    stateViewModel.onActionClick();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both download actions share one filter, so a single receiver gets progress and status
        // broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED");
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED");
        if (this.downloadReceiver == null) {
            this.downloadReceiver = new DownloadPackThemeReceiver();
        }
        // Registered on the application-context LocalBroadcastManager; onDestroy unregisters
        // through that same instance.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getApplicationContext());
        DownloadPackThemeReceiver downloadPackThemeReceiver = this.downloadReceiver;
        Intrinsics.checkNotNull(downloadPackThemeReceiver);
        instance.registerReceiver(downloadPackThemeReceiver, intentFilter);
        // Each observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed on destroy. The int arguments are passed to those
        // observer classes and are not read here.
        getViewModel().errorData.observe(this, ErrorToastObserver.detailInstance);
        getViewModel().previewData.observe(this, new ResultObserver(this, 3));
        getViewModel().authorIconData.observe(this, new UiProgressObserver(this, 5));
        getViewModel().authorNameData.observe(this, new ViewUpdateObserver(this, 6));
        getViewModel().noAdZipSizeData.observe(this, new ActivityObserver2(this, 7));
        getViewModel().stateData.observe(this, new ActivityObserver(this, 7));
        getViewModel().progressLiveData.observe(this, new SwitchActivityObserver(this, 6));
        getViewModel().progressPercentData.observe(this, new ViewStateObserver(this, 4));
        getViewModel().showAdData.observe(this, new ThemeContentObserver(this, 1));
        getViewModel().refreshData.observe(this, new ThemeContentActionObserver(this, 1));
        getViewModel().designerData.observe(this, new ThemeContentObserver(this, 0));
        getViewModel().failedData.observe(this, new ThemeContentActionObserver(this, 0));
        getViewModel().loadingLiveData.observe(this, LoadingObserver.INSTANCE);
        getViewModel().finishData.observe(this, new FinishObserver(this, 5));
        ((ThemeItemBinding) getBinding()).setClickListener(this);
        ((ThemeItemBinding) getBinding()).setProgress(0);
        ((ThemeItemBinding) getBinding()).setSubtitle("0%");
        // A null source counts as "not push", so the splash ad is still tried.
        String source = getViewModel().source;
        // The splash ad is not shown when opened from a push
        if (!(source != null && source.compareTo("push") == 0)) {
            // The ad is shown only when the registry has a "splash" config.
            AdWrapper findConfig = AdLoaderRegistry.instance.findConfig("splash");
            if (findConfig != null) {
                findConfig.show(this);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching this activity after
        // it is torn down.
        DownloadPackThemeReceiver downloadPackThemeReceiver = this.downloadReceiver;
        if (downloadPackThemeReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadPackThemeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final String getPageName() {
        // The fixed page name is returned no matter which theme is shown.
        return "ThemeContentActivity";
    }

    @Override
    public final void setImmersiveStatusBar() {
        // Applies the default status bar style instead of an immersive one.
        StatusBarUtils.setStatusBarDefault(this);
    }
}
