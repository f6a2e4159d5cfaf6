package com.bralerix.ui.result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.ApplySucceedItem;
import com.bralerix.data.model.InternalWallpaperItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.List;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import analytics.AnalyticsHelper;
import app.observer.ActivityObserver2;
import app.ui.binding.ListPanelBinding;
import app.wallpaper.ui.WallpaperViewModel;
import app.wallpaper.ui2.OkClickAction;
import app.wallpaper.ui2.WallpaperItemClickListener;
import app.wallpaper.ui2.WallpaperScrollListener;
import app.wallpaper.ui2.WallpaperSpanSizeLookup;
import app.wallpaper3.UnlockWallpaperCoroutine;
import base.BindingActivity;
import coroutines.AppCoroutines;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The page after a wallpaper is set: an "applied" header with an OK button, then more wallpapers (with native ads)
 * that keep loading as the list scrolls. A locked one plays the rewarded ad at once when it is ready.
 */
public final class WallpaperResultActivity extends BindingActivity<ListPanelBinding> {
    // the position of the "applied" header, where the wallpaper list has its built-in wallpaper tile
    public static final int DEFAULT_INDEX = 0;
    public static final int SPAN_COUNT = 3;

    public final ArrayList<Item> items = new ArrayList<>();
    public WallpaperItemClickListener wallpaperAdapter;
    // the locked wallpaper whose rewarded ad is playing
    public Wallpaper pendingWallpaper;
    public WallpaperViewModel viewModel;

    public final ads.AdListener rewardListener = new ads.AdListener() {
        @Override
        public void onRewarded(String oid) {
            super.onRewarded(oid);
            Wallpaper wallpaper = pendingWallpaper;
            pendingWallpaper = null;
            if (wallpaper == null) {
                return;
            }
            wallpaper.getState().setUnlockedType(1);
            BuildersKt.launch(AppCoroutines.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new UnlockWallpaperCoroutine(wallpaper).invoke(continuation));
            int position = items.indexOf(wallpaper);
            if (position != -1 && wallpaperAdapter != null) {
                wallpaperAdapter.notifyItemChanged(position);
            }
            WallpaperDetailActivity.navigator.start(WallpaperResultActivity.this, "apply_success", wallpaper);
        }

        @Override
        public void onAdClosed(String oid) {
            super.onAdClosed(oid);
            pendingWallpaper = null;
        }
    };

    @Override
    public ListPanelBinding inflateBinding() {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_wallpaper_result, null, false);
        return new ListPanelBinding(root, (ImageView) root.findViewById(R.id.backIV),
                (RecyclerView) root.findViewById(R.id.recyclerView));
    }

    @Override
    public void initView() {
        ListPanelBinding binding = getBinding();
        binding.iconImage.setOnClickListener(v -> finish());
        wallpaperAdapter = new WallpaperItemClickListener(this, items);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this, SPAN_COUNT));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wallpaperAdapter);
        binding.recyclerView.addOnScrollListener(new WallpaperScrollListener(this));

        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(WallpaperViewModel.class);
        ApplySucceedItem header = new ApplySucceedItem(new OkClickAction(this));
        viewModel.getItems().observe(this, list -> {
            items.clear();
            items.addAll(list);
            // the header takes the place of the built-in wallpaper tile, so the model's positions stay the list's
            if (!items.isEmpty() && items.get(DEFAULT_INDEX) == InternalWallpaperItem.INSTANCE) {
                items.set(DEFAULT_INDEX, header);
            } else {
                items.add(DEFAULT_INDEX, header);
            }
            wallpaperAdapter.notifyDataSetChanged();
        });
        viewModel.getChanged().observe(this, new ActivityObserver2(this, 6));
        if (viewModel.getItems().getValue() == null) {
            viewModel.loadInitial();
        }
        AdWrapper rewarded = AdLoaderRegistry.instance.findConfig("general_rewarded");
        if (rewarded != null) {
            rewarded.addListener(rewardListener);
        }
        AdLoaderRegistry.instance.showOid(this, "native2", null);
        AdLoaderRegistry.instance.showOid(this, "general_rewarded", null);
        EventLogger.logEvent(this, "wallpaper_result_page", "show", AnalyticsHelper.createParams(this));
    }

    /** The next page of wallpapers, once the list is scrolled near its end. */
    public final void loadMore() {
        viewModel.loadMore();
    }

    /** Records what the user did on this page. */
    public final void trackAction(String action) {
        Context context = getApplicationContext();
        EventLogger.logEvent(context, "wallpaper_result_page", action, AnalyticsHelper.createParams(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.refreshStates();
        }
    }

    @Override
    public void onDestroy() {
        AdWrapper rewarded = AdLoaderRegistry.instance.findConfig("general_rewarded");
        if (rewarded != null) {
            rewarded.removeListener(rewardListener);
        }
        super.onDestroy();
    }
}
