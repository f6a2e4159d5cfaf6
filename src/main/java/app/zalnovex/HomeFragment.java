/*
 * Builds the keyboard home screen. The screen has a keyboard preview with apply and preview
 * buttons, a collapsing app bar, and a ViewPager2 of pages supplied by HomePageFactory, with tabs
 * linked through a TabLayoutMediator. createBinding inflates and checks the views, initViews wires
 * the pager, tabs, images and app-bar listener, and initData connects the preview and the buttons.
 * Both buttons go through handleThemeClick. It either launches keyboard setup through
 * setupLauncher, whose OK result is handled by HomeActivityResultCallback, or opens the tryout
 * keyboard directly. The fragment's fields are shared state read by HomeAppBarOffsetListener.
 */
package app.zalnovex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.n_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.widget.RippleTextView;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import com.bralerix.event.app.EventLogger;
import base.BindingFragment;
import app.click.ViewClicks;
import app.common.TabTextStyler;
import app.common.TabViewFactory;
import app.ui.binding.MainPagerBinding;
import app.effect.EffectHelper;
import app.detail.ClickHandler;
import kotlin.Pair;
import kotlin.Unit;
import launcher.LaunchUtils;
import app.setup2.ViewClickListener;
import pager.HomePagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.keyboard.extras.KeyboardEnabledChecker;
import analytics.AnalyticsHelper;
import util.DensityUtils;

public final class HomeFragment extends BindingFragment {
    /**
     * Absolute app-bar offset, updated by HomeAppBarOffsetListener only while the fragment is at
     * least STARTED.
     */
    public int appBarScrollOffset;
    /**
     * Registered in the constructor because AndroidX only allows registerForActivityResult during
     * fragment initialization, before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> setupLauncher;
    /**
     * This drawable and the two colors below are loaded in initViews before the offset listener is
     * attached, so its first callback finds them set.
     */
    public Drawable expandedBackground;
    @ColorInt
    public int expandedColor;
    @ColorInt
    public int neonColor;
    public HomePagerAdapter homePagerAdapter;
    public TabLayoutMediator tabLayoutMediator;
    public final com.google.android.exoplayer2.ui.h_2 eventHandler;

    public static final Companion Companion = new Companion();

    public HomeFragment() {
        ActivityResultLauncher<Intent> registerForActivityResult =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeActivityResultCallback(this));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026oDetail()\n        }\n    }");
        this.setupLauncher = registerForActivityResult;
        this.eventHandler = new com.google.android.exoplayer2.ui.h_2(this, 6);
    }

    /**
     * The tryout screen's intent is built from the host package name, with an empty string
     * substituted for null, and with "keyboard" as the source tag.
     */
    public final void openTryoutKeyboard() {
        TryoutKeyboardActivity.IntentBuilder companion = TryoutKeyboardActivity.intentBuilder;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String str = requireContext().getPackageName();
        final String from = "keyboard";
        startActivity(companion.buildForPackage(activity, str == null ? "" : str, from));
    }

    /**
     * Parameter z is true for the apply button and false for the preview tap, as wired in
     * initData. When setup is needed, the tryout keyboard opens later, only after the setup screen
     * returns OK; otherwise it opens at once. Either way, the click is logged as "apply_click" or
     * "preview_click" on "keyboard_page".
     */
    public static final void handleThemeClick(HomeFragment fragment, boolean z) {
        if (KeyboardEnabledChecker.isSetupNeeded(fragment.requireActivity())) {
            Bundle arg1 = DensityUtils.newBundle();
            SetupKeyboardActivity.IntentBuilder builder = SetupKeyboardActivity.intentBuilder;
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intent intent = builder.buildIntent(activity, arg1);
            LaunchUtils.launch(fragment.setupLauncher, intent);
        } else {
            fragment.openTryoutKeyboard();
        }

        String action = z ? "apply_click" : "preview_click";
        Context context = fragment.getContext();
        final String us3 = "keyboard_page";
        Context context2 = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
        EventLogger.logEventWithMedia(context, us3, action, AnalyticsHelper.getMedia(context2));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_keyboard_home, viewGroup, false);
        int i = R.id.KeyboardContainer;
        KeyboardPreviewView keyboardPreviewView = (KeyboardPreviewView)ViewBindings.findChildViewById(view, R.id.KeyboardContainer);
        String str = "Missing required view with ID: ";
        if (keyboardPreviewView != null) {
            i = R.id.appActionBar;
            AppBarLayout appBarLayout = (AppBarLayout)ViewBindings.findChildViewById(view, R.id.appActionBar);
            if (appBarLayout != null) {
                i = R.id.app_more;
                AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.app_more);
                if (appCompatImageView != null) {
                    i = R.id.applyV;
                    RippleTextView rippleTextView = (RippleTextView)ViewBindings.findChildViewById(view, R.id.applyV);
                    if (rippleTextView != null) {
                        i = R.id.bgIV;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.bgIV);
                        if (appCompatImageView2 != null) {
                            i = R.id.collapsingToolBar;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)ViewBindings.findChildViewById(view, R.id.collapsingToolBar);
                            if (collapsingToolbarLayout != null) {
                                i = R.id.diyFloatAction;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.diyFloatAction);
                                if (appCompatImageView3 != null) {
                                    i = R.id.keyPopupTV;
                                    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.keyPopupTV);
                                    if (textView != null) {
                                        i = R.id.keyboardBackgroundIV;
                                        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.keyboardBackgroundIV);
                                        if (imageView != null) {
                                            i = R.id.keyboardView;
                                            KeyboardView keyboardView = (KeyboardView)ViewBindings.findChildViewById(view, R.id.keyboardView);
                                            if (keyboardView != null) {
                                                i = R.id.moreOptionIV;
                                                ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.moreOptionIV);
                                                if (imageView2 != null) {
                                                    i = R.id.splash_install_view;
                                                    RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.splash_install_view);
                                                    if (relativeLayout != null) {
                                                        i = R.id.stickerIV;
                                                        ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, R.id.stickerIV);
                                                        if (imageView3 != null) {
                                                            i = R.id.stripeView;
                                                            FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, R.id.stripeView);
                                                            if (frameLayout != null) {
                                                                i = R.id.tabLayout;
                                                                TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.tabLayout);
                                                                if (tabLayout != null) {
                                                                    i = R.id.toolBar;
                                                                    FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, R.id.toolBar);
                                                                    if (frameLayout2 != null) {
                                                                        i = R.id.viewPager2;
                                                                        ViewPager2 viewPager2 = (ViewPager2)ViewBindings.findChildViewById(view, R.id.viewPager2);
                                                                        if (viewPager2 != null) {
                                                                            // The inflated root is cast to CoordinatorLayout, so
                                                                            // the layout's root element must be one.
                                                                            return new MainPagerBinding((CoordinatorLayout)view, keyboardPreviewView, appBarLayout, appCompatImageView, rippleTextView, appCompatImageView2, appCompatImageView3, frameLayout, tabLayout, frameLayout2, viewPager2);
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

        // Example: if the tab layout is absent, the message becomes "Missing required view with
        // ID: " followed by the tab layout's full resource name.
        String str2 = view.getResources().getResourceName(i);
        throw new NullPointerException(str.concat(str2));
    }

    @Override
    public final void initData() {
        // The preview is pointed at this app's package name before the click listeners are set.
        KeyboardPreviewView keyboardPreviewView = ((MainPagerBinding) this.binding).keyboardPreview;
        String packageName = requireContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "requireContext().packageName");
        keyboardPreviewView.set(packageName);
        RippleTextView rippleTextView = ((MainPagerBinding) this.binding).rippleText;
        // Throttled listeners limit rapid repeat taps, so a double tap does not launch the setup
        // or tryout screen twice.
        ViewClicks.setThrottledOnClickListener(rippleTextView, it -> {
            handleThemeClick(this, true);
            return Unit.INSTANCE;
        });
        KeyboardPreviewView keyboardPreviewView2 = ((MainPagerBinding) this.binding).keyboardPreview;
        ViewClicks.setThrottledOnClickListener(keyboardPreviewView2, it -> {
            handleThemeClick(this, false);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void initViews() {
        AppCompatImageView appCompatImageView = ((MainPagerBinding) this.binding).imageFirst;

        ViewClickListener gvr_2 = new ViewClickListener(this, 1);
        appCompatImageView.setOnClickListener(gvr_2);
        AppCompatImageView appCompatImageView2 = ((MainPagerBinding) this.binding).imageThird;
        ClickHandler gvr_3 = new ClickHandler(this, 3);
        appCompatImageView2.setOnClickListener(gvr_3);


        Context context = requireContext();

        // These values must be loaded before addOnOffsetChangedListener below, because
        // HomeAppBarOffsetListener reads them on every offset change.
        this.expandedBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_home_tablayout_expanded);
        this.expandedColor = ContextCompat.getColor(context, R.color.bg_home_expanded_color);
        this.neonColor = ContextCompat.getColor(context, R.color.neon_bg_color);
        AppBarLayout appBarLayout = ((MainPagerBinding) this.binding).appBar;


        appBarLayout.addOnOffsetChangedListener(new HomeAppBarOffsetListener(this));
        FragmentActivity activity = requireActivity();



        AppCompatImageView appCompatImageView3 = ((MainPagerBinding) this.binding).imageSecond;
        // Loads the preview screenshot into the second image, using the activity as context.
        EffectHelper.loadPreviewScreenshot(activity, appCompatImageView3);
        HomePageFactory homePageFactory = HomePageFactory.INSTANCE;
        // The adapter is given HomePageFactory, which maps an int to a page fragment.
        homePagerAdapter = new HomePagerAdapter(this, homePageFactory);
        ViewPager2 viewPager22 = ((MainPagerBinding) this.binding).pager;
        viewPager22.setAdapter(this.homePagerAdapter);
        TabLayout tabLayout = ((MainPagerBinding) this.binding).tabLayout;
        ViewPager2 viewPager2 = ((MainPagerBinding) this.binding).pager;

        // Passed as the mediator's tab configuration strategy.
        n_2 tabStrategy = new n_2(this, 1);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, tabStrategy);
        this.tabLayoutMediator = mediator;
        TabLayout styledTabLayout = ((MainPagerBinding) this.binding).tabLayout;
        Intrinsics.checkNotNullExpressionValue(styledTabLayout, "binding.tabLayout");
        Pair<Integer, Integer> textColorPair = TabViewFactory.getTextColorPair();
        Pair<Float, Float> textSizePair = TabViewFactory.textSizePair;
        Pair<Float, Float> textSizePair2 = TabViewFactory.textSizePair;
        // Applies the text color pair to tabs as the selection changes; it is added before the
        // mediator attaches so that tab selections made during attach reach it.
        TabTextStyler tabTextStyler = new TabTextStyler(styledTabLayout, textColorPair);
        ((MainPagerBinding) this.binding).tabLayout.addOnTabSelectedListener(tabTextStyler);
        TabLayoutMediator attachedMediator = this.tabLayoutMediator;
        // Attach must come last: TabLayoutMediator throws IllegalStateException if the ViewPager2
        // has no adapter yet, and the adapter was set above.
        attachedMediator.attach();
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        if (z) {
            ((MainPagerBinding) this.binding).keyboardPreview.resume();
        } else {
            ((MainPagerBinding) this.binding).keyboardPreview.pause();
        }
    }

    /**
     * Empty holder that the listener and callback classes read before checking the fragment
     * parameter.
     */
    public static final class Companion {
    }
}
