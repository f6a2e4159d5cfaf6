/*
 * Shows two keyboard previews, labelled WA and TG, each locked behind the rewarded ad configured
 * as "general_rewarded". createBinding inflates the layout. initViews attaches click handling and
 * registers the fragment as that ad's listener, and onDestroyView removes it again. Tapping an
 * unlock area sets a request flag and shows the ad. onRewardEarned then saves an unlock preference
 * for each flagged target and onAdClosed clears both flags. Ad load events, rewards and onResume
 * call refreshStates, which redraws both cards from SdkStartup's unlock checks and the ad's
 * readiness.
 */
package valvoVan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.NativeAdFragment;
import ads.listener.AdListener;

import analytics2.EventTracker;

import app.common.PrefsUtils;
import app.startup.SdkStartup;
import app.ui.binding.ScrollDetailBinding;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.detail.DetailActivity;

import analytics.AnalyticsHelper;

import kotlin.jvm.internal.Intrinsics;

import com.bralerix.event.app.EventLogger;

public final class ValvoVanPreviewFragment extends NativeAdFragment implements android.view.View.OnClickListener, AdListener {

    /**
     * Set when the WA unlock tap shows the rewarded ad. It is read in onRewardEarned and cleared
     * in onAdClosed, so a reward delivered after the close event unlocks nothing.
     */
    public boolean waUnlockRequested;
    /**
     * Plays the same role as waUnlockRequested for the TG card. If both unlock taps showed the ad
     * before any close event, both flags are true and one reward unlocks both cards.
     */
    public boolean tgUnlockRequested;





    /**
     * Every clickable control routes to onClick, which tells them apart by view id. The fragment
     * is added as a listener only if the registry already holds a wrapper for the rewarded id at
     * this moment; a wrapper that appears later gets no listener from here, so load and reward
     * callbacks from it would not reach this fragment.
     */
    @Override
    public void initViews() {
        ScrollDetailBinding scrollDetailBinding = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding);
        scrollDetailBinding.previewWAIV.setOnClickListener(this);
        ScrollDetailBinding scrollDetailBinding2 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding2);
        scrollDetailBinding2.applyWATV.setOnClickListener(this);
        ScrollDetailBinding scrollDetailBinding3 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding3);
        scrollDetailBinding3.previewTGIV.setOnClickListener(this);
        ScrollDetailBinding scrollDetailBinding4 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding4);
        scrollDetailBinding4.applyTGTV.setOnClickListener(this);
        ScrollDetailBinding scrollDetailBinding5 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding5);
        scrollDetailBinding5.unlockWALayout.setOnClickListener(this);
        ScrollDetailBinding scrollDetailBinding6 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding6);
        scrollDetailBinding6.unlockTGLayout.setOnClickListener(this);
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        AdWrapper findConfig = adLoaderRegistry.findConfig("general_rewarded");
        if (null != findConfig) {
            findConfig.addListener(this);
        }
    }

    /**
     * Returns the frame that the inherited native-ad logic fills. checkNotNull throws if it is
     * called while binding is null.
     */
    @Override
    public ViewGroup getAdContainer() {
        ScrollDetailBinding scrollDetailBinding = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding);
        FrameLayout frameLayout = scrollDetailBinding.adContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.adContainer");
        return frameLayout;
    }

    /**
     * Unlocked: the apply button shows and the unlock area and mask hide. Locked: the unlock area
     * and mask show, the apply button hides, and inside the unlock area either the lock icon or
     * the progress bar is visible, never both.
     */
    public final void updateTgState() {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (SdkStartup.isTgUnlocked(requireContext)) {
            ScrollDetailBinding scrollDetailBinding = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding);
            scrollDetailBinding.unlockTGLayout.setVisibility(View.GONE);
            ScrollDetailBinding scrollDetailBinding2 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding2);
            scrollDetailBinding2.applyTGTV.setVisibility(View.VISIBLE);
            ScrollDetailBinding scrollDetailBinding3 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding3);
            scrollDetailBinding3.tgMaskView.setVisibility(View.GONE);
            return;
        }
        ScrollDetailBinding scrollDetailBinding4 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding4);
        scrollDetailBinding4.unlockTGLayout.setVisibility(View.VISIBLE);
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        AdWrapper findConfig = adLoaderRegistry.findConfig("general_rewarded");
        // A missing wrapper counts as unable to show, so it gives the lock icon. When canShow
        // returns true, the progress bar replaces the icon instead.
        if (!(findConfig == null ? false : findConfig.canShow(null))) {
            ScrollDetailBinding scrollDetailBinding5 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding5);
            scrollDetailBinding5.tgUnlockIV.setVisibility(View.VISIBLE);
            ScrollDetailBinding scrollDetailBinding6 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding6);
            scrollDetailBinding6.tgLoadingIV.setVisibility(View.GONE);
        } else {
            ScrollDetailBinding scrollDetailBinding7 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding7);
            scrollDetailBinding7.tgUnlockIV.setVisibility(View.GONE);
            ScrollDetailBinding scrollDetailBinding8 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding8);
            scrollDetailBinding8.tgLoadingIV.setVisibility(View.VISIBLE);
        }
        ScrollDetailBinding scrollDetailBinding9 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding9);
        scrollDetailBinding9.applyTGTV.setVisibility(View.GONE);
        ScrollDetailBinding scrollDetailBinding10 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding10);
        scrollDetailBinding10.tgMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors updateTgState for the WA card's views, using SdkStartup.isWaUnlocked to choose the
     * branch.
     */
    public final void updateWaState() {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (SdkStartup.isWaUnlocked(requireContext)) {
            ScrollDetailBinding scrollDetailBinding = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding);
            scrollDetailBinding.unlockWALayout.setVisibility(View.GONE);
            ScrollDetailBinding scrollDetailBinding2 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding2);
            scrollDetailBinding2.applyWATV.setVisibility(View.VISIBLE);
            ScrollDetailBinding scrollDetailBinding3 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding3);
            scrollDetailBinding3.waMaskView.setVisibility(View.GONE);
            return;
        }
        ScrollDetailBinding scrollDetailBinding4 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding4);
        scrollDetailBinding4.unlockWALayout.setVisibility(View.VISIBLE);
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        AdWrapper findConfig = adLoaderRegistry.findConfig("general_rewarded");
        if (!(findConfig == null ? false : findConfig.canShow(null))) {
            ScrollDetailBinding scrollDetailBinding5 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding5);
            scrollDetailBinding5.waUnlockIV.setVisibility(View.VISIBLE);
            ScrollDetailBinding scrollDetailBinding6 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding6);
            scrollDetailBinding6.waLoadingIV.setVisibility(View.GONE);
        } else {
            ScrollDetailBinding scrollDetailBinding7 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding7);
            scrollDetailBinding7.waUnlockIV.setVisibility(View.GONE);
            ScrollDetailBinding scrollDetailBinding8 = (ScrollDetailBinding) this.binding;
            Intrinsics.checkNotNull(scrollDetailBinding8);
            scrollDetailBinding8.waLoadingIV.setVisibility(View.VISIBLE);
        }
        ScrollDetailBinding scrollDetailBinding9 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding9);
        scrollDetailBinding9.applyWATV.setVisibility(View.GONE);
        ScrollDetailBinding scrollDetailBinding10 = (ScrollDetailBinding) this.binding;
        Intrinsics.checkNotNull(scrollDetailBinding10);
        scrollDetailBinding10.waMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both request flags whichever ad id closed, so a later reward only counts after
     * another unlock tap sets a flag again.
     */
    @Override
    public void onAdClosed(String str) {
        this.waUnlockRequested = false;
        this.tgUnlockRequested = false;
    }

    @Override
    public void onAdFailedToShow(String str, String str2) {
    }

    @Override
    public void onAdLoadError(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "oid");
        Intrinsics.checkNotNullParameter(str2, "errorMsg");
        AdListener.AdListenerChecks.checkArguments(str, str2);
        // requireContext in the update methods throws when the fragment is not attached, so load
        // errors that arrive then are ignored. When attached, both cards are redrawn because
        // readiness may have changed.
        if (!isAdded()) {
            return;
        }
        refreshStates();
    }

    @Override
    public void onAdLoadStarted(String str) {
        Intrinsics.checkNotNullParameter(str, "oid");
    }

    @Override
    public void onAdLoaded(String str) {
        Intrinsics.checkNotNullParameter(str, "oid");
        // A newly loaded ad can change what canShow reports, so both cards are redrawn; the same
        // attachment guard as onAdLoadError applies.
        if (!isAdded()) {
            return;
        }
        refreshStates();
    }

    @Override
    public void onAdShowed(String str) {
        Intrinsics.checkNotNullParameter(str, "oid");
    }

    /**
     * Apply and preview taps open the same detail screen for a target: "more_keyboard_wa" with 0
     * or "more_keyboard_tg" with 1. Only the apply and unlock cases break out to the shared event
     * log at the end, each having set the target in params and the action name in str; previews
     * and unknown ids return first.
     */
    @Override
    public void onClick(View view) {
        EventLogger.EventParams params;
        Context context;
        String str;
        Intrinsics.checkNotNullParameter(view, "v");
        switch (view.getId()) {
            case R.id.applyTGTV:
                DetailActivity.DetailLauncher detailLauncher = DetailActivity.launcher;
                DetailActivity.DetailLauncher.launch(this, "more_keyboard_tg", 1);
                params = AnalyticsHelper.createParams(requireContext());
                params.put("target", "tg");
                context = getContext();
                str = "apply_click";
                break;
            case R.id.applyWATV:
                DetailActivity.DetailLauncher detailLauncher2 = DetailActivity.launcher;
                DetailActivity.DetailLauncher.launch(this, "more_keyboard_wa", 0);
                params = AnalyticsHelper.createParams(requireContext());
                params.put("target", "wa");
                context = getContext();
                str = "apply_click";
                break;
            case R.id.previewTGIV:
                DetailActivity.DetailLauncher detailLauncher3 = DetailActivity.launcher;
                DetailActivity.DetailLauncher.launch(this, "more_keyboard_tg", 1);
                return;
            case R.id.previewWAIV:
                DetailActivity.DetailLauncher detailLauncher4 = DetailActivity.launcher;
                DetailActivity.DetailLauncher.launch(this, "more_keyboard_wa", 0);
                return;
            case R.id.unlockTGLayout:
                AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
                AdWrapper findConfig = adLoaderRegistry.findConfig("general_rewarded");
                // canLoad, not canShow, decides here. When it passes, the flag is set before show
                // so onRewardEarned knows which card to unlock. When it fails or no wrapper
                // exists, the registry is asked to show by id and the TG card is redrawn at once,
                // with no flag set, so a reward from that path unlocks nothing.
                if (null != findConfig ? findConfig.canLoad(null) : false) {
                    this.tgUnlockRequested = true;
                    FragmentActivity requireActivity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    AdWrapper findConfig2 = adLoaderRegistry.findConfig("general_rewarded");
                    if (null != findConfig2) {
                        findConfig2.show(requireActivity);
                    }
                } else {
                    FragmentActivity requireActivity2 = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    adLoaderRegistry.showOid(requireActivity2, "general_rewarded", null);
                    updateTgState();
                }
                params = AnalyticsHelper.createParams(requireContext());
                params.put("target", "tg");
                context = getContext();
                str = "unlock_click";
                break;
            case R.id.unlockWALayout:
                AdLoaderRegistry adLoaderRegistry2 = AdLoaderRegistry.instance;
                AdWrapper findConfig3 = adLoaderRegistry2.findConfig("general_rewarded");
                // Follows the same flow as the TG unlock case, setting waUnlockRequested and
                // redrawing only the WA card.
                if (null != findConfig3 ? findConfig3.canLoad(null) : false) {
                    this.waUnlockRequested = true;
                    FragmentActivity requireActivity3 = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                    AdWrapper findConfig4 = adLoaderRegistry2.findConfig("general_rewarded");
                    if (null != findConfig4) {
                        findConfig4.show(requireActivity3);
                    }
                } else {
                    FragmentActivity requireActivity4 = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                    adLoaderRegistry2.showOid(requireActivity4, "general_rewarded", null);
                    updateWaState();
                }
                params = AnalyticsHelper.createParams(requireContext());
                params.put("target", "wa");
                context = getContext();
                str = "unlock_click";
                break;
            // Clicks from any other view are ignored and nothing is logged.
            default:
                return;
        }
        // Every logged click shares the category "more_keyboard_page"; str is either "apply_click"
        // or "unlock_click".
        EventLogger.logEvent(context, "more_keyboard_page", str, params);
    }

    /**
     * The listener is removed before the parent tears down the view, mirroring its registration in
     * initViews so the registry stops calling into this fragment.
     */
    @Override
    public void onDestroyView() {
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        AdWrapper findConfig = adLoaderRegistry.findConfig("general_rewarded");
        if (null != findConfig) {
            findConfig.removeListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Redraws both cards on every resume so they match the current unlock checks and ad readiness.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        SdkStartup.showRewardedIfLocked(requireActivity);
        refreshStates();
    }

    /**
     * Each flagged target gets its preference ("wa_unlocked" or "tg_unlocked") set to true. With
     * no flag set, only a redraw happens. The attachment guard runs first because requireContext
     * throws when detached.
     */
    @Override
    public void onRewardEarned(String str) {
        Intrinsics.checkNotNullParameter(str, "oid");
        if (!isAdded()) {
            return;
        }
        if (this.waUnlockRequested) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            PrefsUtils.setBoolean(requireContext, "wa_unlocked", true);
        }
        if (this.tgUnlockRequested) {
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            PrefsUtils.setBoolean(requireContext2, "tg_unlocked", true);
        }
        refreshStates();
    }

    /**
     * WA is redrawn before TG. Both methods read the binding and the context, so the fragment must
     * be attached with its view in place.
     */
    public final void refreshStates() {
        updateWaState();
        updateTgState();
    }


    /**
     * Each lookup first stores its id in i, so when any required child is missing the thrown
     * exception names that resource. Lookups run in a fixed order and stop at the first absent
     * view. rootView and the two card views must be present as well.
     */
    @Override
    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.more_keyboards_preview_fragment, viewGroup, false);
        int i = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.applyTGTV;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.applyTGTV);
            if (textView != null) {
                i = R.id.applyWATV;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.applyWATV);
                if (textView2 != null) {
                    i = R.id.previewTGIV;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.previewTGIV);
                    if (imageView != null) {
                        i = R.id.previewWAIV;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.previewWAIV);
                        if (imageView2 != null) {
                            i = R.id.rootView;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.rootView);
                            if (linearLayout != null) {
                                // Assumes the layout's root element is a ScrollView; any other
                                // root type throws ClassCastException here.
                                ScrollView scrollView = (ScrollView) inflate;
                                i = R.id.tgCardView;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.tgCardView);
                                if (cardView != null) {
                                    i = R.id.tgLoadingIV;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.tgLoadingIV);
                                    if (progressBar != null) {
                                        i = R.id.tgMaskView;
                                        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.tgMaskView);
                                        if (findChildViewById != null) {
                                            i = R.id.tgUnlockIV;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.tgUnlockIV);
                                            if (imageView3 != null) {
                                                i = R.id.unlockTGLayout;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.unlockTGLayout);
                                                if (linearLayout2 != null) {
                                                    i = R.id.unlockWALayout;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.unlockWALayout);
                                                    if (linearLayout3 != null) {
                                                        i = R.id.waCardView;
                                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.waCardView);
                                                        if (cardView2 != null) {
                                                            i = R.id.waLoadingIV;
                                                            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.waLoadingIV);
                                                            if (progressBar2 != null) {
                                                                i = R.id.waMaskView;
                                                                View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.waMaskView);
                                                                if (findChildViewById2 != null) {
                                                                    i = R.id.waUnlockIV;
                                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.waUnlockIV);
                                                                    if (imageView4 != null) {
                                                                        return new ScrollDetailBinding(scrollView, frameLayout, textView, textView2, imageView, imageView2, progressBar, findChildViewById, imageView3, linearLayout2, linearLayout3, progressBar2, findChildViewById2, imageView4);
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
        // Reached from any failed lookup; i still holds the id of the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
