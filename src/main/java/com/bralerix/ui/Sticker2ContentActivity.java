package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.DataBinderMapperImpl;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.List;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import ads.listener.AdListener;
import app.ime.SubtypeSwitcher;
import app.keyboard.extras.StickerManager;
import app.sticker.StickerListAdapter;
import app.ui.binding.StickerDetailBinding;
import base.BindingActivity;

/**
 * The detail of one sticker group (opened from the sticker store): its stickers, and "Add" to put the group on the
 * keyboard. A locked group is added only after its rewarded video has granted the reward. When a group was added,
 * the page's result (32768) carries it under "group", so the store marks it added.
 */
public class Sticker2ContentActivity extends BindingActivity<StickerDetailBinding>
        implements View.OnClickListener, StickerManager.GroupActionListener, StickerListAdapter.StickerClickListener {
    public static final String EXTRA_GROUP = "group";
    public static final String EXTRA_ADDED = "added";
    public static final int RESULT_ADDED = 1 << 15;
    public static final String REWARDED_OID = "general_rewarded";

    public static final Companion Companion = new Companion();

    public Sticker2.StickerGroup group;
    public boolean added;
    public StickerListAdapter stickerAdapter;

    /** Which branch of the button-state observer (ViewUpdateObserver kind 3) each state takes. */
    public static final class EnumSwitchMapping {
        public static final int[] $SwitchMap$ui$StickerButtonState = new int[ui.StickerButtonState.values().length];

        static {
            $SwitchMap$ui$StickerButtonState[ui.StickerButtonState.ADDED.ordinal()] = 1;
            $SwitchMap$ui$StickerButtonState[ui.StickerButtonState.DOWNLOAD.ordinal()] = 2;
            $SwitchMap$ui$StickerButtonState[ui.StickerButtonState.ADD.ordinal()] = 3;
            $SwitchMap$ui$StickerButtonState[ui.StickerButtonState.DOWNLOADING.ordinal()] = 4;
        }
    }
    public RewardListener rewardListener;

    public static final class Companion {
        public Intent newIntent(Context context, Sticker2.StickerGroup group, boolean added) {
            Intent intent = new Intent(context, Sticker2ContentActivity.class);
            intent.putExtra(EXTRA_GROUP, group);
            intent.putExtra(EXTRA_ADDED, added);
            return intent;
        }
    }

    @Override
    public StickerDetailBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_sticker2_content, null, false);
        return (StickerDetailBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_sticker2_content);
    }

    @Override
    public void initData() {
        group = getIntent().getParcelableExtra(EXTRA_GROUP);
        added = getIntent().getBooleanExtra(EXTRA_ADDED, false);
        if (group == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        if (group == null) {
            return;
        }
        StickerDetailBinding binding = getBinding();
        binding.setClickListener(this);
        binding.setTitle(group.name);
        stickerAdapter = new StickerListAdapter(0, this);
        binding.contentList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.contentList.setAdapter(stickerAdapter);
        updateButtons();
        if (group.stickers != null && !group.stickers.isEmpty()) {
            showStickers(group.stickers);
        } else {
            loadGroup();
        }
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("group_id", group.key);
        EventLogger.logEvent("sticker2_detail", "show", "page", params);
    }

    // The group's stickers from the server, when the store handed over the group without them.
    public final void loadGroup() {
        getBinding().setVisible(true);
        RequestManager.getInstance().getApi()
                .fetchStickerGroup(group.key, SubtypeSwitcher.instance.getLocale().getLanguage())
                .enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.Stickers>>() {
                    @Override
                    public void onSuccess(retrofit2.Response<ResultData<Sticker2.Stickers>> response,
                                          ResultData<Sticker2.Stickers> result) {
                        Sticker2.StickerGroup loaded = result == null || result.data == null ? null
                                : result.data.getTargetStickerGroup(0);
                        if (isFinishing()) {
                            return;
                        }
                        getBinding().setVisible(false);
                        if (loaded != null && loaded.stickers != null) {
                            group.stickers = loaded.stickers;
                            showStickers(loaded.stickers);
                        } else {
                            getBinding().statusText.setText(R.string.server_error_text);
                        }
                    }

                    @Override
                    public void onError(RequestManager.Error error, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        getBinding().setVisible(false);
                        getBinding().statusText.setText(error == RequestManager.Error.NETWORK_ERROR
                                ? R.string.error_internet : R.string.server_error_text);
                    }
                });
    }

    public final void showStickers(List<Sticker2> stickers) {
        stickerAdapter.stickerGroup = group;
        stickerAdapter.setStickers(stickers);
    }

    // Added: the "added" label; locked: the "watch a video" action; else the "add" button.
    public final void updateButtons() {
        StickerDetailBinding binding = getBinding();
        binding.labelText.setVisibility(added ? View.VISIBLE : View.GONE);
        binding.actionText.setVisibility(!added && group.needLock() ? View.VISIBLE : View.GONE);
        binding.applyButton.setVisibility(!added && !group.needLock() ? View.VISIBLE : View.GONE);
        binding.labelText.setText(R.string.sticker2_action_added);
        binding.actionText.setText(R.string.sticker2_action_unlock);
        binding.applyButton.setText(R.string.sticker2_action_add);
    }

    @Override
    public void onClick(View view) {
        StickerDetailBinding binding = getBinding();
        if (view == binding.iconOne) {
            finish();
        } else if (view == binding.applyButton) {
            addGroup(false);
        } else if (view == binding.actionText) {
            showRewardedAd();
        }
    }

    // A locked group: the rewarded video is shown (or loaded, then shown); the reward unlocks and adds the group.
    public final void showRewardedAd() {
        AdLoaderRegistry registry = AdLoaderRegistry.instance;
        if (rewardListener == null) {
            rewardListener = new RewardListener();
        }
        AdWrapper wrapper = registry.findConfig(REWARDED_OID);
        if (wrapper != null) {
            wrapper.addListener(rewardListener);
            if (wrapper.canLoad(null)) {
                wrapper.show(this);
                return;
            }
        }
        rewardListener.showWhenLoaded = true;
        registry.showOid(this, REWARDED_OID, rewardListener);
    }

    public final void onRewarded() {
        getSharedPreferences("sticker2_store_base_shared_pref", 0).edit().putBoolean(String.valueOf(group.key), false).apply();
        addGroup(true);
    }

    public final void addGroup(boolean adUnlock) {
        StickerManager.getInstance().preloadImages(group);
        new StickerManager.SaveGroupTask(this, group, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("group_id", group.key);
        params.put("add_case", adUnlock ? "ad_unlock" : "normal");
        if (!TextUtils.isEmpty(group.name)) {
            params.put("group_name", group.name);
        }
        params.put("position", "detail");
        EventLogger.logEvent("sticker2_detail", "add", "item", params);
    }

    @Override
    public void onSuccess(Sticker2.StickerGroup savedGroup) {
        added = true;
        updateButtons();
        Intent result = new Intent();
        result.putExtra(EXTRA_GROUP, savedGroup);
        setResult(RESULT_ADDED, result);
    }

    @Override
    public void onError() {
        showToast(R.string.sticker2_action_save_failed);
    }

    // A tap on a sticker shows it large over the page; a tap on the large one hides it.
    @Override
    public void onStickerClick(Sticker2 sticker, Sticker2.StickerGroup stickerGroup) {
        StickerDetailBinding binding = getBinding();
        binding.cardPreview.setVisibility(View.VISIBLE);
        binding.cardPreview.setOnClickListener(v -> v.setVisibility(View.GONE));
        Glide.with(this).load(StickerListAdapter.imageUrl(sticker)).into(binding.previewImage);
    }

    @Override
    public void onDestroy() {
        AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(REWARDED_OID);
        if (wrapper != null && rewardListener != null) {
            wrapper.removeListener(rewardListener);
        }
        super.onDestroy();
    }

    public final class RewardListener implements AdListener {
        public boolean showWhenLoaded;

        @Override
        public void onAdLoadStarted(String oid) {
        }

        @Override
        public void onAdLoaded(String oid) {
            AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(REWARDED_OID);
            if (showWhenLoaded && wrapper != null && !isFinishing()) {
                showWhenLoaded = false;
                wrapper.addListener(this);
                wrapper.show(Sticker2ContentActivity.this);
            }
        }

        @Override
        public void onAdLoadError(String oid, String errorMsg) {
            showWhenLoaded = false;
            showToast(R.string.server_error_text);
        }

        @Override
        public void onAdShowed(String oid) {
        }

        @Override
        public void onAdFailedToShow(String oid, String errorMsg) {
            showToast(R.string.server_error_text);
        }

        @Override
        public void onAdClosed(String oid) {
        }

        @Override
        public void onRewardEarned(String oid) {
            if (!isFinishing()) {
                onRewarded();
            }
        }
    }
}
