/*
 * Shows a theme's detail page in a translucent window and lets the user download the theme pack or
 * go to the tryout keyboard. initData reads the launch extras into ThemeDetailViewModel and starts
 * loading. initView wires the view model's LiveData to observers, connects the buttons, and
 * registers a local broadcast receiver for pack download progress and status. handleDownloadAction
 * starts PackThemeDownloadService and logs an event, and the service's broadcasts, matched on the
 * view model's downloadUrl, feed progress and state back. A details type of 1 turns on setup mode,
 * where the button and Back lead to keyboard setup or the tryout instead.
 */
package com.bralerix.ui.themes.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import base.BindingActivity;

import kotlin.text.StringsKt;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import app.keyboard.extras.KeyboardEnabledChecker;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import app.click.ViewClicks.ThrottledClickListener;

import listeners.ActivityClickListener;

import app.observer.ActivityObserver;
import app.observer.SwitchActivityObserver;

import app.observers2.ActivityUpdateObserver;
import observers.FreeFlagObserver;
import app.observers2.ListUpdateObserver;
import app.observers2.UiEventObserver;
import app.observers2.ViewStateObserver;

import app.ui.binding.CardItemBinding;

import detailmodel.ThemeDetailLoadRoutine;
import theme.detail3.ThemeDetailResultCallback;
import theme.detail3.ThemeDetailResultListener;
import theme.detail3.ThemeDetailViewModel;
import theme.detail3.ThemeDownloadViewModel;
import theme.detail3.ThemeState;

import download.DownloadingThemes;

import analytics.AnalyticsHelper;

import com.bralerix.event.app.EventLogger;

import text.TextBuilder;

import util.DensityUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;


import appcontext.AppContextHolder;

import java.io.Serializable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ThemeDetailActivity extends BindingActivity {

    /**
     * Shared builder for launch intents, used by createLaunchIntent and by callers that start the
     * page from an Item.
     */
    public static final IntentFactory factory = new IntentFactory();

    /** Which branch of the state observer (ListUpdateObserver kind 5) each theme state takes. */
    public static final class EnumSwitchMapping {
        /**
         * Indexed by ThemeState ordinal. Any state not set below keeps 0, so it matches none of
         * the five branches.
         */
        public static final int[] $SwitchMap$themestate$ThemeState = new int[ThemeState.values().length];

        static {
            $SwitchMap$themestate$ThemeState[ThemeState.DOWNLOAD.ordinal()] = 1;
            $SwitchMap$themestate$ThemeState[ThemeState.FREE.ordinal()] = 2;
            $SwitchMap$themestate$ThemeState[ThemeState.APPLY.ordinal()] = 3;
            $SwitchMap$themestate$ThemeState[ThemeState.APPLIED.ordinal()] = 4;
            $SwitchMap$themestate$ThemeState[ThemeState.DOWNLOADING.ordinal()] = 5;
        }
    }
    /**
     * Set in initData from the "theme_details_type" extra, with 0 when the extra is missing. Until
     * then it is 0, so isSetupMode returns false.
     */
    public int detailsType;

    /**
     * Resolved on the first getViewModel call from the activity's ViewModelStore. The receiver,
     * the observers and handleDownloadAction all share this one instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ThemeDetailViewModel.class),
            new ViewModelStoreForDetail(this), new ViewModelFactoryForDetail(this));

    public final ViewModelLazy downloadViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ThemeDownloadViewModel.class),
            new ViewModelStoreForDownload(this), new ViewModelFactoryForDownload(this));

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the result API requires. handleDownloadAction launches keyboard setup through it, and
     * ThemeDetailResultCallback handles the result.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ThemeDetailResultCallback(this)
    );

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the page is closing are dropped, so the view model is
            // not updated for a page that is going away.
            if (isFinishing()) return;

            ThemeDetailViewModel detailVm = getViewModel();
            if (intent != null) {
                String action = intent.getAction();
                // only events for the pack this page is downloading
                if (TextUtils.equals(intent.getStringExtra("url"), detailVm.downloadUrl)) {
                    if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")) {
                        // A progress broadcast with no "progress" extra posts -1 to the observers
                        // unchanged.
                        int progress = intent.getIntExtra("progress", -1);
                        detailVm.progressData.setValue(progress);
                    } else if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")) {
                        int status = intent.getIntExtra("status", -1);
                        boolean showTip = intent.getBooleanExtra("show_tip", false);
                        // Status 1 posts event 46 on the default EventBus. Status 3 sets showTip
                        // only when the broadcast asks for a tip. Every status broadcast then
                        // re-reads the download state.
                        if (status == 1) {
                            TextBuilder.post(46, null, EventBus.getDefault());
                        } else if (status == 3 && showTip) {
                            detailVm.showTip.setValue(Boolean.TRUE);
                        }
                        detailVm.refreshDownloadState();
                    }
                }
            }
        }
    };

    /**
     * The Theme goes in as Serializable under "key_theme", which initData checks before
     * "key_item".
     */
    public static final Intent createLaunchIntent(Context context, Theme theme, String source) {
        Intent intent = factory.createBaseIntent(context, source);
        intent.putExtra("key_theme", (Serializable) theme);
        return intent;
    }

    @Override
    public final String getPageName() {
        return "ThemeDetailActivity";
    }

    public final boolean isSetupMode() {
        return detailsType == 1;
    }

    public final ThemeDownloadViewModel getDownloadViewModel() {
        return (ThemeDownloadViewModel) downloadViewModel.getValue();
    }

    public final ThemeDetailViewModel getViewModel() {
        return (ThemeDetailViewModel) viewModel.getValue();
    }

    /**
     * The binding returned here is what every getBinding cast to CardItemBinding in this class
     * relies on.
     */
    @Override
    public final ViewBinding inflateBinding() {
        return CardItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initView() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED");
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED");
        // Registered with the application context's LocalBroadcastManager. onDestroy must
        // unregister the same receiver on the same manager, or the receiver keeps a reference to
        // the finished activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(downloadReceiver, filter);

        // Fragment results posted under "request_code_download" go to ThemeDetailResultListener
        // for as long as this activity is alive.
        getSupportFragmentManager().setFragmentResultListener("request_code_download", this, new ThemeDetailResultListener(this));

        AdLoaderRegistry adInstance = AdLoaderRegistry.instance;
        // The native banner view is created inside the binding's frame before it is shown on the
        // next line.
        adInstance.createViewFor(((CardItemBinding) getBinding()).frame, "native_banner", null, this);
        adInstance.showOid(this, "native_banner", null);

        ThemeDetailViewModel viewModel = getViewModel();

        // Each LiveData gets its own activity-bound observer, which runs only while the activity
        // is at least started.
        viewModel.loadingData.observe(this, new ActivityObserver(this, 8));
        viewModel.themeData.observe(this, new SwitchActivityObserver(this, 7));
        viewModel.stateData.observe(this, new ListUpdateObserver(this, 5));
        viewModel.keyMissing.observe(this, new ViewStateObserver(this, 5));
        viewModel.progressData.observe(this, new ActivityUpdateObserver(this, 4));
        viewModel.showTip.observe(this, new UiEventObserver(this, 4));
        viewModel.downloading.observe(this, new FreeFlagObserver(this, 6));

        ((CardItemBinding) getBinding()).iconA.setOnClickListener(new ActivityClickListener(this, 5));

        ((CardItemBinding) getBinding()).labelB.setOnClickListener(new ThrottledClickListener(v -> {
            // labelB and iconE run the same action. In setup mode labelB is hidden, which leaves
            // iconE as the only button.
            handleDownloadAction(this);
            return Unit.INSTANCE;
        }));

        ((CardItemBinding) getBinding()).iconE.setOnClickListener(new ThrottledClickListener(v -> {
            handleDownloadAction(this);
            return Unit.INSTANCE;
        }));

        // Reads detailsType, which initData sets from the intent. In setup mode the preview images
        // and texts are replaced, and the download progress views are hidden.
        if (isSetupMode()) {
            ((CardItemBinding) getBinding()).iconB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notif));
            ((CardItemBinding) getBinding()).iconD.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.keyboard_preview));
            ((CardItemBinding) getBinding()).labelA.setText(getString(R.string.app_name));
            AppCompatTextView titleE = ((CardItemBinding) getBinding()).titleA;
            titleE.setText(getString(R.string.kb_setup_title_theme_name, getString(R.string.ime_name)));
            titleE.setVisibility(View.VISIBLE);
            ((CardItemBinding) getBinding()).iconE.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_theme_download_active));
            ((CardItemBinding) getBinding()).iconE.setVisibility(View.VISIBLE);
            DensityUtils.hide(((CardItemBinding) getBinding()).labelB);
            hideProgressViews();
        }
    }

    public static final class IntentFactory {
        public final Intent createIntent(
                Context context,
                Item item,
                String source,
                String categoryName,
                int position,
                String previewHint
        ) {
            // Every extra goes onto the base intent, so "key_source" is always present alongside
            // the item fields.
            Intent intent = createBaseIntent(context, source);
            intent.putExtra("key_item", (Parcelable) item);
            intent.putExtra("key_category_name", categoryName);
            intent.putExtra("key_postion", position);
            intent.putExtra("key_preview_hint", previewHint);
            return intent;
        }

        public final Intent createBaseIntent(Context context, String source) {
            Intent intent = new Intent(context, ThemeDetailActivity.class);
            intent.putExtra("key_source", source);
            return intent;
        }
    }

    public static final void handleDownloadAction(ThemeDetailActivity activity) {
        if (activity.isSetupMode()) {
            // When the keyboard still needs setup, SetupKeyboardActivity is launched for a result
            // and this page stays open. Otherwise the tryout opens and this page finishes.
            if (KeyboardEnabledChecker.isSetupNeeded(activity)) {
                Bundle opts = DensityUtils.createSetupBundle();
                Intent intent = new Intent(activity, SetupKeyboardActivity.class);
                intent.putExtra("extra_bundle", opts);
                activity.resultLauncher.launch(intent);
            } else {
                activity.startTryoutAndFinish();
                return;
            }
        } else {
            // A null state means nothing has been posted yet, and then a tap does nothing.
            ThemeState state = (ThemeState) activity.getViewModel().stateData.getValue();
            if (state != null) {
                // states 0 and 1 go straight to the tryout, 2 and 5 start the pack download
                switch (state.ordinal()) {
                case 0:
                case 1:
                    activity.startTryoutWithSource("dialog");
                    break;
                case 2:
                case 5: {
                    if (activity.isSetupMode()) {
                        activity.startTryoutAndFinish();
                        return;
                    }
                    ThemeDetailViewModel detailVm = activity.getViewModel();
                    String url = detailVm.downloadUrl;
                    // A download starts only with a non-null, non-blank URL and a non-blank
                    // package name. Otherwise the tap does nothing, with no message.
                    if (url != null && !StringsKt.isBlank(url) && !StringsKt.isBlank(detailVm.pkgName)) {
                        // The page is marked as downloading, and the package recorded in
                        // DownloadingThemes, before the service starts.
                        detailVm.downloading.setValue(Boolean.TRUE);
                        DownloadingThemes.getInstance().add(detailVm.pkgName);
                        Context serviceContext = AppContextHolder.getInstance().getContext();
                        String downloadUrl = detailVm.downloadUrl;
                        // The URL is read from the view model a second time and checked again
                        // before it is handed to the service.
                        Intrinsics.checkNotNull(downloadUrl);
                        PackThemeDownloadService.startDownload(serviceContext, downloadUrl, detailVm.pkgName);
                        Context reportContext = AppContextHolder.getInstance().getContext();
                        Context appContext = App.getContext();
                        // If the theme has not loaded yet, "name" and "key" are logged as empty
                        // strings.
                        EventLogger.EventParams params = AnalyticsHelper.createParams(appContext);
                        Theme theme = (Theme) detailVm.themeData.getValue();
                        String name = theme != null ? theme.name : null;
                        params.put("name", name == null ? "" : name);
                        String pkgName = theme != null ? theme.pkg_name : null;
                        params.put("key", pkgName != null ? pkgName : "");
                        params.put("source", detailVm.source);
                        EventLogger.logEvent(reportContext, "theme_detail_page", "download", params);
                    }
                    break;
                }
                default:
                    break;
                }
            }
        }
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which means normal mode.
            detailsType = intent.getIntExtra("theme_details_type", 0);
            ThemeDetailViewModel detailVm = getViewModel();
            boolean setupMode = isSetupMode();
            Item item = (Item) intent.getParcelableExtra("key_item");
            Theme theme = (Theme) intent.getSerializableExtra("key_theme");
            String source = intent.getStringExtra("key_source");
            String packageName = "";
            detailVm.source = source == null ? "" : source;
            String key;
            String pkgName;
            // The key and package come from the Theme first, then the Item, then the raw "key" and
            // "package_name" extras. For example, an intent with only key "abc" gives key "abc"
            // and package "".
            if (theme != null) {
                key = theme.key;
                if (key == null) {
                    key = "";
                }
                pkgName = theme.pkg_name;
                if (pkgName != null) {
                    packageName = pkgName;
                }
            } else if (item != null) {
                key = item.key;
                if (key == null) {
                    key = "";
                }
                pkgName = item.pkgName;
                if (pkgName != null) {
                    packageName = pkgName;
                }
            } else {
                key = intent.getStringExtra("key");
                if (key == null) {
                    key = "";
                }
                pkgName = intent.getStringExtra("package_name");
                if (pkgName != null) {
                    packageName = pkgName;
                }
            }
            detailVm.pkgName = packageName;
            detailVm.forVip = intent.getBooleanExtra("key_for_vip", false);
            Designer designer = (Designer) intent.getParcelableExtra("key_designer");
            // Setup mode initialises without a theme and loads nothing. A blank key only sets
            // keyMissing. Otherwise the theme is initialised with the item, which is null when a
            // Theme was passed, and the load runs in viewModelScope, so it is cancelled when the
            // view model is cleared.
            if (setupMode) {
                detailVm.initTheme(null);
            } else if (StringsKt.isBlank(key)) {
                detailVm.keyMissing.setValue(Boolean.TRUE);
            } else {
                detailVm.initTheme(item);
                BuildersKt.launch(ViewModelKt.getViewModelScope(detailVm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeDetailLoadRoutine(detailVm, key, null));
            }
        }

        // The splash ad is shown only outside setup mode, and only when a "splash" config exists.
        if (!isSetupMode()) {
            AdLoaderRegistry inst = AdLoaderRegistry.instance;
            AdWrapper splashWrapper = inst.findConfig("splash");
            if (splashWrapper != null) {
                splashWrapper.show(this);
            }
        }
        ((CardItemBinding) getBinding()).progressB.setProgress(0);
        ((CardItemBinding) getBinding()).labelC.setText("0%");
        DensityUtils.hide(((CardItemBinding) getBinding()).labelC);
    }

    public final void hideProgressViews() {
        DensityUtils.hide(((CardItemBinding) getBinding()).progressB);
        DensityUtils.hide(((CardItemBinding) getBinding()).labelC);
    }

    /**
     * Opens tryout type 1 with source "keyboard" and this app's own package name, reports the
     * apply with trigger "dialog", and then closes the page.
     */
    public final void startTryoutAndFinish() {
        String pkg = getPackageName();
        if (pkg == null) {
            pkg = "";
        }
        Intent intent = new Intent(ThemeDetailActivity.this, TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 1);
        intent.putExtra("key_source", "keyboard");
        intent.putExtra("key_package_name", pkg);
        startActivity(intent);
        getViewModel().reportApply(getApplicationContext(), "dialog", isSetupMode());
        finish();
    }

    /**
     * Opens tryout type 3 for the theme's package and the page's source, reports the apply with
     * the given trigger, and then closes the page.
     */
    public final void startTryoutWithSource(String trigger) {
        String pkgName = getViewModel().pkgName;
        String source = getViewModel().source;
        Intent intent = new Intent(this, TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 3);
        intent.putExtra("key_package_name", pkgName);
        intent.putExtra("key_source", source);
        startActivity(intent);
        getViewModel().reportApply(getApplicationContext(), trigger, isSetupMode());
        finish();
    }

    @Override
    public final void onBackPressed() {
        // In setup mode Back does not simply close the page; it goes on to the tryout.
        if (isSetupMode()) {
            startTryoutAndFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window background and status bar are set before super.onCreate. The decor view is
        // made transparent afterwards, so the half-transparent window background shows through.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent_50);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        // Portrait is forced only on versions below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in initView, and runs before super.onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The "native" ad is requested again each time the page resumes.
        AdLoaderRegistry.instance.showOid(this, "native", null);
    }
}
