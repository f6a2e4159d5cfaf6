/*
 * Shows a page for trying out a keyboard theme. IntentBuilder turns the theme kind into a tryout
 * type plus package-name and source extras, and initData reads these back with defaults. initData
 * then either looks up and applies the theme or only reveals the preview. The lookup reports its
 * result through the view model's themeApplied LiveData, which initView observes along with the
 * load and error states. Lifecycle callbacks show ad slots, pause and resume the preview for the
 * package-based types, and detach the keyboard visibility detector.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import analytics2.EventTracker;

import base.BindingActivity;

import ui.panel.OnClickDispatcher;

import com.chartboost.sdk.h_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.KeyboardPreviewView;

import appcontext.AppContextHolder;

import app.ui.binding.KeyboardTryoutBinding;

import app.common.StatusBarUtils;

import app.observer.ErrorObserver;

import event.EventKt;

import app.keyboard.extras.KeyboardEnabledChecker;

import imeutil.InputMethodUtils;
import utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.bralerix.event.app.EventLogger;

import observers.TryoutObserver;
import app.observers2.UiEventObserver;

import org.greenrobot.eventbus.EventBus;

import app.theme2.ColorPalette;

import theme.ThemeResourceProvider;

import app.theme.ThemeResources;

import app.dispatch2.ResultHandler;

import setup.SetupState;

import keyboard.theme.ThemeSkin;

import theme3.BaseTheme;
import theme3.ThemeManager;

import analytics.AnalyticsHelper;

import tryout.TryoutKeyboardAdapter;
import tryout.TryoutViewModel;
import tryout.ParsePackThemeActionBarCoroutineKt;

import util.DensityUtils;
import kotlinx.coroutines.BuildersKt;

import app.keyboard.visibility.KeyboardVisibilityDetector;

public final class TryoutKeyboardActivity extends BindingActivity<KeyboardTryoutBinding> {

    /**
     * Shared stateless builder; newIntent and callers elsewhere reach the intent factories through
     * it.
     */
    public static final IntentBuilder intentBuilder = new IntentBuilder();

    public static final class IntentBuilder {

        /**
         * The type checks run in this order, so the first one that matches decides. ColorPalette
         * gives type 4 and ThemeResources gives type 5, and both store themeId as the package
         * name. ThemeSkin gives type 1 and ThemeResourceProvider gives type 3, and both store
         * their packageName. Any other value, null included because instanceof is false for null,
         * gives type 15 with an empty package name.
         */
        public final Intent buildIntent(Context context, String source, BaseTheme theme) {
            Intent intent;
            BaseTheme matchedTheme;
            if (theme instanceof ColorPalette) {
                intent = buildWithType(context, 4, source);
                matchedTheme = theme;
            } else {
                if (theme instanceof ThemeSkin) {
                    String pkg = ((ThemeSkin) theme).packageName;
                    return buildForPackage(context, pkg, source);
                }
                if (theme instanceof ThemeResourceProvider) {
                    String pkg = ((ThemeResourceProvider) theme).packageName;
                    return buildForMoreKeyboard(context, pkg, source);
                }
                if (!(theme instanceof ThemeResources)) {
                    // Type 15 is the generic page; with an empty package name, initData goes
                    // straight to refreshPreview.
                    Intent fallback = new Intent(context, TryoutKeyboardActivity.class);
                    fallback.putExtra("key_tryout_type", 15);
                    fallback.putExtra("key_package_name", "");
                    fallback.putExtra("key_source", source);
                    return fallback;
                }
                intent = buildWithType(context, 5, source);
                matchedTheme = theme;
            }
            // Reached only by the ColorPalette and ThemeResources branches; the other branches
            // return earlier with their own extras.
            intent.putExtra("key_package_name", matchedTheme.themeId);
            return intent;
        }

        /**
         * Type 1 is one of the two types isTryoutMode accepts, so the preview view is loaded with
         * this package.
         */
        public final Intent buildForPackage(Context context, String pkg, String source) {
            Intent intent = buildWithType(context, 1, source);
            intent.putExtra("key_package_name", pkg);
            return intent;
        }

        /**
         * Type 3 is the other type isTryoutMode accepts. The extras are built inline rather than
         * through buildWithType, but the result is the same layout of extras.
         */
        public final Intent buildForMoreKeyboard(Context context, String pkg, String source) {
            Intent intent = new Intent(context, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", 3);
            intent.putExtra("key_package_name", pkg);
            intent.putExtra("key_source", source);

            return intent;
        }

        /**
         * Sets only the type and the source; callers add key_package_name themselves when needed.
         */
        public final Intent buildWithType(Context context, int tryoutType, String source) {
            Intent intent = new Intent(context, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", tryoutType);
            intent.putExtra("key_source", source);
            return intent;
        }
    }

    /**
     * Passes a null theme, so the intent always falls through to the type-15 fallback with an
     * empty source.
     */
    public static final Intent newIntent(Context context) {
        return intentBuilder.buildIntent(context, "", null);
    }

    /**
     * Stays null until initView creates it, which is why onDestroy checks it before detaching.
     */
    public KeyboardVisibilityDetector keyboardVisibilityDetector;
    /**
     * Posted with a 200 ms delay from showPreviewView.
     */
    public final h_2 showPreviewRunnable = new h_2(this, 3);

    /**
     * The view model is created on the first getValue call and kept in this activity's
     * ViewModelStore, so it outlives configuration changes.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TryoutViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    public final ActivityResultLauncher<Intent> tryoutLauncher;

    public TryoutKeyboardActivity() {
        // Registration happens during construction because the activity-result API requires
        // launchers to be registered before the activity reaches STARTED.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 1));
        tryoutLauncher = registerForActivityResult;
    }

    /**
     * The defaults match initData's fallbacks, so a missing intent and missing extras both behave
     * as type 1 with empty strings.
     */
    public int tryoutType = 1;
    public String packageName = "";

    /** The package (or key) of the theme the page tries out. */
    public final String getThemePackageName() {
        return packageName;
    }

    public String source = "";
    public final TryoutKeyboardAdapter adapter = new TryoutKeyboardAdapter();
    /**
     * Read only when source is "more_keyboard"; in that case it replaces the package name as the
     * tracking key and display name.
     */
    public String target = "";

    public final TryoutAdListener adListener = new TryoutAdListener();

    /**
     * Registered with the visibility detector in initView; both callbacks are empty, so
     * registering it triggers no action.
     */
    public final KeyboardVisibilityDetector.KeyboardListener previewStateListener = new KeyboardVisibilityDetector.KeyboardListener() {
        @Override
        public final void onKeyboardHidden() {

        }

        @Override
        public final void onKeyboardShown() {

        }
    };

    @Override
    public final String getPageName() {
        return "TryoutKeyboardActivity";
    }

    @Override
    public final KeyboardTryoutBinding inflateBinding() {
        // The inflated view is not attached to a parent here; the binding's root becomes the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.tryout_keyboard_activity, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.KeyboardContainer;
        KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view,
                R.id.KeyboardContainer);
        if (keyboardContainer != null) {
            id = R.id.adContainer;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
            if (adContainer != null) {
                id = R.id.bgIV;
                AppCompatImageView bgIV = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.bgIV);
                if (bgIV != null) {
                    id = R.id.et_keyboard_try;
                    AppCompatEditText etKeyboardTry = (AppCompatEditText) ViewBindings.findChildViewById(view,
                            R.id.et_keyboard_try);
                    if (etKeyboardTry != null) {
                        id = R.id.flActivate;
                        FrameLayout flActivate = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flActivate);
                        if (flActivate != null) {
                            id = R.id.flPreview;
                            FrameLayout flPreview = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flPreview);
                            if (flPreview != null) {
                                id = R.id.inputView;
                                View inputView = ViewBindings.findChildViewById(view, R.id.inputView);
                                if (inputView != null) {
                                    id = R.id.ivEmojiAction;
                                    // Several views, such as this one, are only checked for
                                    // presence. They are not passed into the binding, but the
                                    // layout still must contain them.
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view,
                                            R.id.ivEmojiAction) != null) {
                                        id = R.id.keyPopupTV;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.keyPopupTV) != null) {
                                            id = R.id.keyboardBackgroundIV;
                                            if ((ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.keyboardBackgroundIV) != null) {
                                                id = R.id.keyboardParent;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(view,
                                                        R.id.keyboardParent) != null) {
                                                    id = R.id.keyboardView;
                                                    if ((KeyboardView) ViewBindings.findChildViewById(view,
                                                            R.id.keyboardView) != null) {
                                                        id = R.id.moreOptionIV;
                                                        if ((ImageView) ViewBindings.findChildViewById(view,
                                                                R.id.moreOptionIV) != null) {
                                                            id = R.id.recyclerList;
                                                            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view,
                                                                    R.id.recyclerList);
                                                            if (recyclerList != null) {
                                                                // The layout root is cast to ConstraintLayout, and
                                                                // the cast throws if the root is of another type.
                                                                // The same root object is passed twice to the
                                                                // binding constructor.
                                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                id = R.id.stickerIV;
                                                                if ((ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.stickerIV) != null) {
                                                                    id = R.id.stripeView;
                                                                    FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view,
                                                                            R.id.stripeView);
                                                                    if (stripeView != null) {
                                                                        id = R.id.toolBar;
                                                                        TryToolBarLayout toolBar = (TryToolBarLayout) ViewBindings.findChildViewById(view,
                                                                                R.id.toolBar);
                                                                        if (toolBar != null) {
                                                                            id = R.id.tvActivate;
                                                                            AppCompatTextView tvActivate = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.tvActivate);
                                                                            if (tvActivate != null) {
                                                                                return new KeyboardTryoutBinding(rootLayout, keyboardContainer, adContainer, bgIV,
                                                                                        etKeyboardTry, flActivate, flPreview, inputView, recyclerList,
                                                                                        rootLayout, stripeView, toolBar, tvActivate);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was looked up, so the exception names exactly the first
        // view that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        TryoutViewModel tryoutViewModel = getViewModel();
        KeyboardEnabledChecker.isSetupNeeded(this);
        // Starts the list with a single title row stamped with the current time, for example
        // "14:05" at five past two in the afternoon.
        ArrayList<Multiple> list = new ArrayList<>(2);
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        list.add(new TryoutKeyboardTitle(0, currentTime));
        tryoutViewModel.listData.setValue(list);
        ConstraintLayout constraintLayout = getBinding().bottomBar;
        // The detector measures against the full screen height and watches the bottom bar for
        // layout changes.
        keyboardVisibilityDetector = new KeyboardVisibilityDetector(constraintLayout, ScreenUtils.getScreenHeight(this));
        KeyboardVisibilityDetector keyboardVisibilityDetector = this.keyboardVisibilityDetector;
        keyboardVisibilityDetector.listeners.add(previewStateListener);
        // Each observer is bound to this activity's lifecycle, so updates arrive only while the
        // activity is at least started.
        getViewModel().loadDataState.observe(this, new UiEventObserver(this, 5));
        // The observer receives the true or false that checkThemeInstalled writes after its theme
        // lookup.
        getViewModel().themeApplied.observe(this, new TryoutObserver(this, 7));
        getViewModel().errorState.observe(this, ErrorObserver.TRYOUT);
        FrameLayout frameLayout = getBinding().previewContainer;
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        // The banner view must be created in the preview container before showOid can display the
        // "max_banner" slot.
        adLoaderRegistry.createViewFor(frameLayout, "max_banner", null, this);
        adLoaderRegistry.showOid(this, "max_banner", null);
    }

    public final TryoutViewModel getViewModel() {
        return (TryoutViewModel) viewModel.getValue();
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // When there is no intent, the field defaults (type 1 and empty strings) stay in effect.
        if (intent != null) {
            tryoutType = intent.getIntExtra("key_tryout_type", 1);
            String stringExtra = intent.getStringExtra("key_package_name");
            if (stringExtra == null) {
                stringExtra = "";
            }
            packageName = stringExtra;
            String stringExtra2 = intent.getStringExtra("key_source");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            source = stringExtra2;
            String stringExtra3 = intent.getStringExtra("key_target");
            if (stringExtra3 == null) {
                stringExtra3 = "";
            }
            target = stringExtra3;
        }
        // The preview view is loaded only for types 1 and 3, because those are the types whose
        // package name is a real theme package.
        if (isTryoutMode()) {
            getBinding().previewView.set(packageName);
        }
        RecyclerView recyclerView = getBinding().list;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
        // The coroutine runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ParsePackThemeActionBarCoroutineKt.parsePackThemeActionBarCoroutine(this, continuation));
        getBinding().toolBar.bindThemePackage(packageName);
        // A non-empty package name leads to a theme lookup or a preview. If keyboard setup is
        // still needed, neither happens. If the theme is already current, the page only refreshes
        // the preview; otherwise checkThemeInstalled looks it up and applies it. An empty package
        // name, as with newIntent's type 15, goes straight to refreshPreview.
        if ((packageName.length() == 0 ? 1 : 0) == 0) {
            boolean enabled = KeyboardEnabledChecker.isSetupNeeded(this);
            boolean isCurrent = ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(packageName);
            if (!enabled) {
                if (!isCurrent) {
                    checkThemeInstalled();
                } else {
                    refreshPreview();
                }
            }
        } else {
            refreshPreview();
        }
        // Closing hides the soft keyboard before finishing, and finish in turn shows the "apply"
        // ad if one is configured.
        getBinding().toolBar.setNavigationListener(new CloseActivityAction());
        getBinding().actionText.setOnClickListener(new OnClickDispatcher(this, 3));
        // Type 15 logs its own open event and returns before the theme_apply_page event, which
        // needs a theme name and key.
        if (tryoutType == 15) {
            Context context = App.getContext();
            EventLogger.EventParams params = AnalyticsHelper.createParams(context);
            EventLogger.logEvent(this, "check_out_activity_layout", "check_out_activity_layout_kb_open", params);
            return;
        }
        // The show event carries the display name, the tracking key, a count from DensityUtils as
        // a string, and the source.
        Context context = App.getContext();
        EventLogger.EventParams params = AnalyticsHelper.createParams(context);
        params.put("name", getThemeDisplayName());
        params.put("key", getTryoutKey());
        params.put("n", String.valueOf(DensityUtils.getCount(this)));
        params.put("source", source);
        EventLogger.logEvent(AppContextHolder.getInstance().getContext(), "theme_apply_page", "show", params);
    }

    /**
     * Returns Unit because Function0 must return an object.
     */
    private final class CloseActivityAction extends Lambda implements Function0 {
        public CloseActivityAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            InputMethodUtils.hideKeyboard(TryoutKeyboardActivity.this);
            TryoutKeyboardActivity.this.finish();
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void setImmersiveStatusBar() {
        super.setImmersiveStatusBar();
        StatusBarUtils.setStatusBarDefault(this);
    }

    /**
     * Searches four places in a fixed order and stops at the first match: APK themes, pack themes,
     * the keyboard theme list matched by themeId, and then custom themes. If nothing matches,
     * themeApplied becomes false and nothing is applied. Otherwise the theme is applied first, and
     * only then is true posted, so observers see it after the switch.
     */
    public final void checkThemeInstalled() {
        TryoutViewModel viewModel = getViewModel();
        String s = packageName;

        BaseTheme theme;
        theme = ThemeManager.SingletonHolder.INSTANCE.findApkTheme(s);

        if (theme == null) {
            theme = ThemeManager.SingletonHolder.INSTANCE.findPackTheme(s);
        }

        if (theme == null) {
            Iterator iterator = ((ArrayList) ThemeManager.SingletonHolder.INSTANCE.getKeyboardThemes()).iterator();
            while (iterator.hasNext()) {
                ColorPalette palette = (ColorPalette) iterator.next();
                if (Intrinsics.areEqual(palette.themeId, s)) {
                    theme = palette;
                    break;
                }
            }
        }

        if (theme == null) {
            theme = ThemeManager.SingletonHolder.INSTANCE.findCustomTheme(s);
        }

        if (theme == null) {
            viewModel.themeApplied.setValue(false);
            return;
        }

        ThemeManager.SingletonHolder.INSTANCE.applyTheme(theme);
        viewModel.themeApplied.setValue(true);
    }

    /**
     * The "apply" ad is shown before the activity finishes; if no config exists under that name,
     * the activity just finishes.
     */
    @Override
    public final void finish() {
        AdWrapper ad = AdLoaderRegistry.instance.findConfig("apply");
        if (ad != null) {
            ad.show(this);
        }
        super.finish();
    }

    /**
     * Detaches the ad listener from the "native4" slot and removes the detector's global-layout
     * callback from the bottom bar, so neither keeps a reference to this activity. It then posts
     * sticky event 23 on the default EventBus.
     */
    @Override
    public final void onDestroy() {
        TryoutAdListener tryoutAdListener = adListener;
        AdWrapper ad = AdLoaderRegistry.instance.findConfig("native4");
        if (ad != null) {
            ad.removeListener(tryoutAdListener);
        }
        KeyboardVisibilityDetector keyboardVisibilityDetector = this.keyboardVisibilityDetector;
        if (keyboardVisibilityDetector != null) {
            keyboardVisibilityDetector.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardVisibilityDetector);
        }
        EventKt.sticky(23, null, EventBus.getDefault());
        super.onDestroy();
    }

    /**
     * Only types 1 and 3 loaded the preview view, so only they pause it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (isTryoutMode()) {
            getBinding().previewView.pause();
        }
    }

    /**
     * onStart and onStop flip the same SetupState flag, so it is true exactly while this page is
     * visible.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SetupState.setVisible(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SetupState.setVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both ad slots are requested on every resume, not only the first one.
        AdLoaderRegistry.instance.showOid(this, "native4", null);
        AdLoaderRegistry.instance.showOid(this, "apply", null);
        if (isTryoutMode()) {
            getBinding().previewView.resume();
        }
    }

    /**
     * The preview appears after each resume only if keyboard setup is done and the input field is
     * not already active.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (KeyboardEnabledChecker.isSetupNeeded(this)) {
            return;
        }
        if (InputMethodUtils.isInputActive(this, getBinding().editText)) {
            return;
        }
        showPreviewView();
    }

    /**
     * True only for type 1 (buildForPackage) and type 3 (buildForMoreKeyboard).
     */
    public final boolean isTryoutMode() {
        int type = tryoutType;
        return type == 1 || type == 3;
    }

    /**
     * String switch on source: the hash comparison narrows the case and equals confirms it.
     * "more_keyboard" yields target, "keyboard" and "diy" yield themselves, and any other source,
     * including "", yields packageName.
     */
    public final String getTryoutKey() {
        String str = source;
        int hashCode = str.hashCode();
        if (hashCode == -1240639087) {
            if (str.equals("more_keyboard")) {
                return target;
            }
            return packageName;
        } else if (hashCode != 99476) {
            if (hashCode == 503739367 && str.equals("keyboard")) {
                return "keyboard";
            }
            return packageName;
        } else {
            if (str.equals("diy")) {
                return "diy";
            }
            return packageName;
        }
    }

    /**
     * Uses the same source cases as getTryoutKey. The difference is the fallback: any other source
     * takes the theme name shown in the toolbar instead of the package name.
     */
    public final String getThemeDisplayName() {
        String str = source;
        int hashCode = str.hashCode();
        if (hashCode == -1240639087) {
            if (str.equals("more_keyboard")) {
                return target;
            }
        } else if (hashCode != 99476) {
            if (hashCode == 503739367 && str.equals("keyboard")) {
                return "keyboard";
            }
        } else if (str.equals("diy")) {
            return "diy";
        }
        return getBinding().toolBar.getThemeName();
    }

    /**
     * Reveals the content container and the action text, then posts the preview runnable on the
     * edit text's queue after 200 ms.
     */
    public final void showPreviewView() {
        FrameLayout frameLayout = getBinding().contentContainer;
        DensityUtils.show(frameLayout);
        AppCompatTextView appCompatTextView = getBinding().actionText;
        DensityUtils.show(appCompatTextView);
        AppCompatEditText appCompatEditText = getBinding().editText;
        appCompatEditText.postDelayed(showPreviewRunnable, 200L);
    }

    /**
     * Like onPostResume but without the setup check; it skips the preview while the input field is
     * active.
     */
    public final void refreshPreview() {
        if (InputMethodUtils.isInputActive(this, getBinding().editText)) {
            return;
        }
        showPreviewView();
    }
}
