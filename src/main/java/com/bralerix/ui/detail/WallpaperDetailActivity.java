/*
 * Shows one wallpaper, taken from the launching intent, as a full-width preview above a
 * three-column grid of more wallpapers that ItemListViewModel loads. The preview action opens an
 * unlock dialog when the wallpaper is locked and a "set as" dialog otherwise. Picking a target in
 * that dialog saves the wallpaper, logs the choice and opens the result page, possibly after a
 * rate dialog. A rewarded-ad listener is registered in initView and removed in onDestroy; on a
 * reward it marks the wallpaper unlocked in the activity, the view model and the preview item. Ads
 * on entering and leaving take turns through static AdShownState flags.
 */
package com.bralerix.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.v_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import ads.AdListener;
import ads.nativeview.AdShownState;
import ads.nativeview.WallpaperEnterLog;
import ads.nativeview.WallpaperExitLog;
import ads.WallpaperInitLog;

import analytics.AnalyticsHelper;

import base.BindingActivity;

import app.ui.binding.RecyclerListBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.wallpaper.Lock;
import com.bralerix.data.model.wallpaper.State;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperContent;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.bralerix.ui.result.WallpaperResultActivity;

import app.detail.ItemListViewModel;
import app.detail.LoadInitialWallpapersTask;
import app.detail.SetAsFragment;
import app.detail.SetAsViewModel;
import app.detail.WallpaperUnlockDialog;

import app.ui.handlers.ClickDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.bralerix.event.app.EventLogger;

import app.observer.ActivityObserver;
import app.observer.SwitchActivityObserver;
import app.observer.UiProgressObserver;
import app.observer.ViewUpdateObserver;

import app.theme.rate.RateDialog;
import app.theme.rate.RateResultCallback;

import coroutines.AppCoroutines;


import util.ScrollEndListener;

import app.wallpaper.WallpaperItemAdapter;

import app.wallpaper3.SaveWallpaperCoroutine;
import app.wallpaper3.UnlockWallpaperCoroutine;
import app.wallpaper3.UnlockedMessage;
import app.wallpaper3.WallpaperLocalSource;

/**
 * Receives the target chosen in SetAsFragment through onChoiceSelected.
 */
public final class WallpaperDetailActivity extends BindingActivity implements SetAsFragment.SetAsListener {
    /**
     * Both view models are created on the first getValue, in this activity's ViewModelStore, by
     * the provider lambdas built in the constructor.
     */
    public final ViewModelLazy detailViewModel;
    public final ViewModelLazy adViewModel;
    public final WallpaperItemAdapter adapter;
    /**
     * Taken from the "key_source" extra, or "" when it is absent. The value "wallpaper" makes
     * buildAnalyticsParams report a fixed name and key instead of the wallpaper's own.
     */
    public String source;
    /**
     * Set when the rate dialog defers the result page. onResume clears it and opens the page once.
     */
    public boolean pendingFinish;
    /**
     * Read from the "wallpaper" parcelable extra in initData. It is null when the extra is
     * missing.
     */
    public Wallpaper wallpaper;
    public static final Navigator navigator = new Navigator();
    /**
     * Attached to the "general_rewarded" ad config for as long as this activity lives.
     */
    public final AdListener adListener;
    
    public WallpaperDetailActivity() {
        final ActivityFactoryProvider activityFactoryProvider = new ActivityFactoryProvider(this);
        // Each ViewModelLazy gets a store producer and a factory producer that both capture this
        // activity. Nothing is built until getDetailViewModel or getAdViewModel is first called.
        this.detailViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ItemListViewModel.class), new ActivityStoreProvider(this), activityFactoryProvider);
        final ActivityFactoryProviderCopy activityFactoryProviderCopy = new ActivityFactoryProviderCopy(this);
        this.adViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SetAsViewModel.class), new ActivityStoreProviderCopy(this), activityFactoryProviderCopy);
        this.adapter = new WallpaperItemAdapter();
        this.source = "";
        this.adListener = new AdListener() {
            @Override
            public final void onRewarded(String oid) {
                Intrinsics.checkNotNullParameter(oid, "oid");
                super.onRewarded(oid);
                final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
                final Wallpaper current = activity.wallpaper;
                final WallpaperLocalSource localSource = WallpaperLocalSource.INSTANCE;
                State state = null;
                if (current != null) {
                    // Unlock type 1 is set on the activity's own wallpaper object first. It is
                    // then persisted by UnlockWallpaperCoroutine, launched in AppCoroutines.scope.
                    current.getState().setUnlockedType(1);
                    BuildersKt.launch(AppCoroutines.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UnlockWallpaperCoroutine(current).invoke(continuation));
                    new UnlockedMessage(current);
                }
                final ItemListViewModel viewModel = activity.getDetailViewModel();
                // Cleared so that onAdLoaded does not show the rewarded ad again after the reward
                // has arrived.
                viewModel.pendingRewardShow = false;
                final Wallpaper viewModelWallpaper = viewModel.wallpaper;
                State viewModelState;
                // The view model holds its own wallpaper field, which initView sets. That field is
                // updated separately here because it is a distinct reference.
                if (viewModelWallpaper != null) {
                    viewModelState = viewModelWallpaper.getState();
                } else {
                    viewModelState = null;
                }
                if (viewModelState != null) {
                    viewModelState.setUnlockedType(1);
                }
                final List<Item> items = viewModel.itemsLiveData.getValue();
                if (items != null) {
                    // the first preview item in the list is the one shown on top
                    Item previewItem = null;
                    // Only the first WallpaperPreviewItem is updated. Grid items are left as they
                    // are.
                    final Iterator<Item> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        final Item item = iterator.next();
                        if (item instanceof WallpaperPreviewItem) {
                            previewItem = item;
                            break;
                        }
                    }
                    if (previewItem != null) {
                        final WallpaperPreviewItem preview;
                        if (previewItem instanceof WallpaperPreviewItem) {
                            preview = (WallpaperPreviewItem) previewItem;
                        } else {
                            preview = null;
                        }
                        if (preview != null) {
                            final Wallpaper previewWallpaper = preview.getWallpaper();
                            if (previewWallpaper != null) {
                                state = previewWallpaper.getState();
                            }
                        }
                        if (state != null) {
                            state.setUnlockedType(1);
                        }
                        // Setting the same list again makes LiveData notify its observers, so the
                        // preview is redrawn with the unlocked state even though the list object
                        // did not change.
                        viewModel.itemsLiveData.setValue(items);
                    }
                }
                activity.getAdViewModel().wallpaper.setValue(Boolean.TRUE);
            }

            @Override
            public final void onAdClosed(String oid) {
                Intrinsics.checkNotNullParameter(oid, "oid");
                super.onAdClosed(oid);
                final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
                final Navigator companion = WallpaperDetailActivity.navigator;
                // Once the ad closes, a later onAdLoaded will not show it again unless
                // pendingRewardShow is set anew.
                activity.getDetailViewModel().pendingRewardShow = false;
            }

            @Override
            public final void onAdLoaded(String oid) {
                Intrinsics.checkNotNullParameter(oid, "oid");
                final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
                final Navigator companion = WallpaperDetailActivity.navigator;
                // A load that arrives while the activity is finishing is ignored. Otherwise a
                // rewarded ad that the user asked for before it was ready (pendingRewardShow) is
                // shown as soon as it loads.
                if (!activity.isFinishing()) {
                    if (activity.getDetailViewModel().pendingRewardShow) {
                        final AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("general_rewarded");
                        if (adWrapper != null) {
                            adWrapper.show(activity);
                        }
                    }
                    activity.getAdViewModel().lockscreen.setValue(Boolean.FALSE);
                }
            }
        };
    }
    
    /**
     * Casts the lazily created model. The first call creates it in the activity's store.
     */
    public final SetAsViewModel getAdViewModel() {
        return (SetAsViewModel)this.adViewModel.getValue();
    }
    
    public final ItemListViewModel getDetailViewModel() {
        return (ItemListViewModel)this.detailViewModel.getValue();
    }
    
    @Override
    public final ViewBinding inflateBinding() {
        // Inflates the layout without a parent and checks both required child views. missingId
        // always holds the ID of the lookup that is running. For example, if backIV is found but
        // recyclerList is not, the exception names recyclerList.
        final View view = this.getLayoutInflater()
                .inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.wallppaer_details_activity, null, false);
        int missingId = com.ikeyboard.theme.crystal.diamonds.R.id.backIV;
        final AppCompatImageView backView = (AppCompatImageView) ViewBindings.findChildViewById(view,
                com.ikeyboard.theme.crystal.diamonds.R.id.backIV);
        if (backView != null) {
            missingId = com.ikeyboard.theme.crystal.diamonds.R.id.recyclerList;
            final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view,
                    com.ikeyboard.theme.crystal.diamonds.R.id.recyclerList);
            if (listView != null) {
                return new RecyclerListBinding((ConstraintLayout) view, backView, listView);
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void initView() {
        // Each call resets the list to three rows: the preview of this.wallpaper, an ad
        // placeholder and a loading row. this.wallpaper is set in initData, so the preview is
        // empty unless initData has already run.
        final ItemListViewModel detailViewModel = this.getDetailViewModel();
        detailViewModel.wallpaper = this.wallpaper;
        final ArrayList<Item> initialItems = new ArrayList<Item>();
        initialItems.add(new WallpaperPreviewItem(detailViewModel.wallpaper));
        initialItems.add(AdPlaceholderItem.INSTANCE);
        initialItems.add(LoadingItem.INSTANCE);
        detailViewModel.itemsLiveData.setValue(initialItems);
        // The initialized flag lives in the view model. If the model outlives this activity
        // instance, page 0 is not fetched a second time.
        if (!detailViewModel.initialized) {
            detailViewModel.initialized = true;
            detailViewModel.pageIndex = 0;
            BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadInitialWallpapersTask(detailViewModel).execute(continuation));
        }
        this.getDetailViewModel().items.observe(this, new UiProgressObserver(this, 4));
        this.getDetailViewModel().loadingState.observe(this, new ViewUpdateObserver(this, 4));
        ((RecyclerListBinding) this.getBinding()).backButton.setOnClickListener(new ClickDispatcher(this, 2));
        // locked wallpapers open the unlock dialog, unlocked ones the "set as" dialog
        final class UnlockClickAction extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
                // Locked wallpapers open WallpaperUnlockDialog with empty arguments and log
                // "unlock_click". Unlocked ones go to showSetAsDialog with operate "page".
                if (WallpaperKt.isLocked(activity.wallpaper)) {
                    final WallpaperUnlockDialog.Companion companion = WallpaperUnlockDialog.Companion;
                    final Bundle args = new Bundle();
                    final WallpaperUnlockDialog dialog = new WallpaperUnlockDialog();
                    dialog.setArguments(args);
                    final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    dialog.showDialog(supportFragmentManager, "unlock");
                    EventLogger.logEvent(activity.getApplicationContext(), "wallpaper_detail_page", "unlock_click", activity.buildAnalyticsParams());
                } else {
                    activity.showSetAsDialog("page");
                }
                return Unit.INSTANCE;
            }

            public UnlockClickAction() {
                super(0);
            }
        }
        this.adapter.retryCallback = new UnlockClickAction();
        final class WallpaperClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                final Wallpaper clicked = (Wallpaper) o;
                Intrinsics.checkNotNullParameter(clicked, "wallpaper");
                // A grid tap starts another detail activity for the tapped wallpaper, with source
                // "detail", on top of this one.
                WallpaperDetailActivity.navigator.start(WallpaperDetailActivity.this, "detail", clicked);
                return Unit.INSTANCE;
            }

            public WallpaperClickAction() {
                super(1);
            }
        }
        this.adapter.wallpaperClickListener = new WallpaperClickAction();
        this.getAdViewModel().ad.observe(this, new ActivityObserver(this, 6));
        this.getAdViewModel().both.observe(this, new SwitchActivityObserver(this, 4));
        final AdListener listener = this.adListener;
        Intrinsics.checkNotNullParameter(listener, "adListener");
        // The listener is added only when the "general_rewarded" config exists. onDestroy removes
        // it from the same config.
        final AdWrapper config = AdLoaderRegistry.instance.findConfig("general_rewarded");
        if (config != null) {
            config.addListener(listener);
        }
    }
    
    @Override
    public final void initData() {
        // getParcelableExtra returns null when the extra is absent, so every later use of
        // wallpaper has to handle null.
        this.wallpaper = (Wallpaper)this.getIntent().getParcelableExtra("wallpaper");
        final String sourceExtra = this.getIntent().getStringExtra("key_source");
        this.source = sourceExtra == null ? "" : sourceExtra;
        Intrinsics.checkNotNullParameter(WallpaperInitLog.INSTANCE, "buildMessage");
        // The first enter only clears isFirstEnter. On later enters the splash ad is tried only if
        // the previous enter did not show one, and the outcome is stored for next time. Trace:
        // enter 1 shows no ad; enter 2 shows the ad if show returns non-null, which sets the flag
        // to true; enter 3 skips the ad and resets the flag to false; enter 4 tries again.
        final boolean firstEnter = AdShownState.isFirstEnter;
        boolean lastEnterAdShown = false;
        if (firstEnter) {
            AdShownState.isFirstEnter = false;
        }
        else {
            // the enter ad is only tried when it was not shown on the previous enter
            if (!AdShownState.lastEnterAdShown) {
                final AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("splash");
                if ((adWrapper == null ? null : adWrapper.show(this)) != null) {
                    lastEnterAdShown = true;
                }
            }
            AdShownState.lastEnterAdShown = lastEnterAdShown;
            Intrinsics.checkNotNullParameter(WallpaperEnterLog.INSTANCE, "buildMessage");
        }
        EventLogger.logEvent(this.getApplicationContext(), "wallpaper_detail_page", "show", this.buildAnalyticsParams());
        final RecyclerView listView = ((RecyclerListBinding)this.getBinding()).contentList;
        // Three columns. The span lookup below widens some rows to all three.
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        listView.setAdapter(this.adapter);
        listView.setHasFixedSize(true);
        final class ScrollEndAction extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                final BindingActivity activity = WallpaperDetailActivity.this;
                final Navigator companion = WallpaperDetailActivity.navigator;
                final View list = ((RecyclerListBinding) activity.getBinding()).contentList;
                final WallpaperDetailActivity detailActivity = WallpaperDetailActivity.this;
                // The next step runs through post, on a later main-thread pass, not inside the
                // scroll listener callback.
                list.post(new v_2(detailActivity, 9));
                return Unit.INSTANCE;
            }

            public ScrollEndAction() {
                super(0);
            }
        }
        final ScrollEndAction eventCallback = new ScrollEndAction();
        listView.addOnScrollListener(new ScrollEndListener(eventCallback));
        // The layout manager was set to a GridLayoutManager just above, so this check passes. It
        // guards the cast.
        final RecyclerView.LayoutManager layoutManager = ((RecyclerListBinding)this.getBinding()).contentList.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // full-width rows for preview, titles, native ads and the loading row
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Position 0, the preview, spans 3 and fills its row; an ordinary wallpaper
                    // spans 1 of the 3 columns. Any other item type, including AdPlaceholderItem,
                    // also spans 1.
                    final Item item = (Item) WallpaperDetailActivity.this.adapter.items.get(position);
                    if (!(item instanceof WallpaperPreviewItem) && !(item instanceof TitleItem)
                            && !(item instanceof NativeAdItem) && !(item instanceof LoadingItem)) {
                        return 1;
                    }
                    return 3;
                }
            });
        }
    }
    
    /**
     * Calls super.finish() directly, which skips this class's finish override. Going to the result
     * page therefore shows no exit ad and logs no "close" event.
     */
    public final void openResultPage() {
        final Wallpaper wp = this.wallpaper;
        final Intent intent = new Intent(this, WallpaperResultActivity.class);
        if (wp != null) {
            intent.putExtra("wallpaper", wp);
        }
        this.startActivity(intent);
        super.finish();
    }
    
    /**
     * The "image_url" argument is set only when the wallpaper has content with an image URL;
     * otherwise the fragment gets no arguments. The given operate value is added to the
     * "apply_click" event.
     */
    public final void showSetAsDialog(final String operate) {
        final Wallpaper wp = this.wallpaper;
        final WallpaperContent content;
        final String imageUrl;
        if (wp != null && (content = wp.getContent()) != null) {
            imageUrl = content.getImageUrl();
        } else {
            imageUrl = null;
        }
        final SetAsFragment.Companion companion = SetAsFragment.COMPANION;
        final SetAsFragment fragment = new SetAsFragment();
        if (imageUrl != null) {
            final Bundle args = new Bundle();
            args.putString("image_url", imageUrl);
            fragment.setArguments(args);
        }
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        fragment.showDialog(supportFragmentManager, "set_as");
        final EventLogger.EventParams buildAnalyticsParams = this.buildAnalyticsParams();
        buildAnalyticsParams.put("operate", operate);
        EventLogger.logEvent(this.getApplicationContext(), "wallpaper_detail_page", "apply_click", buildAnalyticsParams);
    }

    @Override
    public final void finish() {
        Intrinsics.checkNotNullParameter(WallpaperExitLog.INSTANCE, "buildMessage");
        // The first exit only clears isFirstExit. On later exits the "apply" ad is shown only if
        // the latest enter showed no splash ad, so one visit does not show both ads.
        if (AdShownState.isFirstExit) {
            AdShownState.isFirstExit = false;
        } else if (!AdShownState.lastEnterAdShown) {
            final AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("apply");
            if (adWrapper != null) {
                adWrapper.show(this);
            }
        }
        EventLogger.logEvent(this.getApplicationContext(), "wallpaper_detail_page", "close", this.buildAnalyticsParams());
        // The "close" event is logged before the activity actually finishes.
        super.finish();
    }

    @Override
    public final void onChoiceSelected(Integer target) {
        // the result page opens at once unless the rate dialog defers it to onResume
        if (!new RateDialog(this.getApplicationContext()).show(this, new RateResultCallback() {
            @Override
            public final void onResult(boolean deferred) {
                if (deferred) {
                    WallpaperDetailActivity.this.pendingFinish = true;
                } else {
                    final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
                    final Navigator companion = WallpaperDetailActivity.navigator;
                    activity.openResultPage();
                }
            }
        })) {
            this.openResultPage();
        }
        final WallpaperLocalSource localSource = WallpaperLocalSource.INSTANCE;
        final Wallpaper current = this.wallpaper;
        if (current != null) {
            BuildersKt.launch(AppCoroutines.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveWallpaperCoroutine(current).invoke(continuation));
        }
        final EventLogger.EventParams params = this.buildAnalyticsParams();
        // Target 1 maps to "wallpaper" and 2 to "lock". Any other value, including null, maps to
        // "both".
        params.put("target",
                target == null || target.intValue() != 1
                ? target == null || target.intValue() != 2 ? "both" : "lock" : "wallpaper");
        EventLogger.logEvent(this.getApplicationContext(), "wallpaper_detail_page", "set", params);
    }

    @Override
    public final void onDestroy() {
        // The listener is detached before super.onDestroy, so the ad config keeps no callback into
        // this destroyed activity.
        final AdListener listener = this.adListener;
        Intrinsics.checkNotNullParameter(listener, "adListener");
        final AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("general_rewarded");
        if (adWrapper != null) {
            adWrapper.removeListener(listener);
        }
        super.onDestroy();
    }

    public final EventLogger.EventParams buildAnalyticsParams() {
        final Context applicationContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        final EventLogger.EventParams params = AnalyticsHelper.createParams(applicationContext);
        // When source is "wallpaper", name and key are both "wallpaper". Otherwise the wallpaper's
        // title and key are used, falling back to "internal" and "internal_key" when the wallpaper
        // or the field is null.
        if (Intrinsics.areEqual(this.source, "wallpaper")) {
            params.put("name", "wallpaper");
            params.put("key", "wallpaper");
        } else {
            final Wallpaper titleSource = this.wallpaper;
            String title;
            if (titleSource == null || (title = titleSource.getTitle()) == null) {
                title = "internal";
            }
            params.put("name", title);
            final Wallpaper keySource = this.wallpaper;
            String key;
            if (keySource == null || (key = keySource.getKey()) == null) {
                key = "internal_key";
            }
            params.put("key", key);
        }
        params.put("source", this.source);
        final Wallpaper lockSource = this.wallpaper;
        final Lock lock;
        final int type;
        // The lock type is sent as a string, for example 2 becomes "2". It is "0" when there is no
        // wallpaper or no lock.
        if (lockSource != null && (lock = lockSource.getLock()) != null) {
            type = lock.getType();
        } else {
            type = 0;
        }
        params.put("lock", String.valueOf(type));
        return params;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the result page opens, so a deferred rate-dialog result leads
        // to exactly one openResultPage.
        if (this.pendingFinish) {
            this.pendingFinish = false;
            this.openResultPage();
        }
        AdLoaderRegistry.instance.showOid(this, "general_rewarded", null);
    }

    public static final class Navigator {

        /**
         * "key_source" is always put. "wallpaper" is put only when it is non-null; without it,
         * initData leaves the activity's wallpaper null.
         */
        public final void start(Context context, String source, Wallpaper wallpaper) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent it = new Intent(context, WallpaperDetailActivity.class);
            it.putExtra("key_source", source);
            if (wallpaper != null) {
                it.putExtra("wallpaper", wallpaper);
            }
            context.startActivity(it);
        }
    }
}
