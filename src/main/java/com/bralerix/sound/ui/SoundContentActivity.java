package com.bralerix.sound.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.DataBinderMapperImpl;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import app.sound.viewmodel.SoundState;
import app.sound.viewmodel.SoundTryViewModel;
import app.sound.viewmodel.SoundViewModelFactory;
import app.ui.binding.SoundPreviewBaseBinding;
import base.BindingActivity;
import sound.SoundManager;
import text.TextBuilder;
import util.Prefs;

/**
 * The page of one key sound (opened from the sound list with the sound under "key_sound"): its picture, the download
 * of a server sound with its progress, and "Apply", which sets the sound for the keyboard, keeps it among the owned
 * sounds and opens the try-out page. A VIP sound that is not owned yet only offers its rewarded ad: no reward, no apply.
 */
public final class SoundContentActivity extends BindingActivity<SoundPreviewBaseBinding> implements View.OnClickListener {
    public static final int REQUEST_CODE = 9;
    public static final int DEFAULT_INDEX = 0;

    // SoundState -> the view state: 1 download, 2 downloading, 3 apply, 4 applied
    public static final class WhenMappings {
        public static final int[] $SwitchMap$app$sound$viewmodel$SoundState = new int[SoundState.values().length];

        static {
            $SwitchMap$app$sound$viewmodel$SoundState[SoundState.DOWNLOAD.ordinal()] = 1;
            $SwitchMap$app$sound$viewmodel$SoundState[SoundState.DOWNLOADING.ordinal()] = 2;
            $SwitchMap$app$sound$viewmodel$SoundState[SoundState.APPLY.ordinal()] = 3;
            $SwitchMap$app$sound$viewmodel$SoundState[SoundState.APPLIED.ordinal()] = 4;
        }
    }

    public SoundTryViewModel viewModel;
    public SoundState state;

    // the rewarded ad's reward unlocks the VIP sound: it is applied and kept among the owned sounds
    public final ads.AdListener rewardListener = new ads.AdListener() {
        @Override
        public void onRewarded(String oid) {
            super.onRewarded(oid);
            apply();
        }
    };

    @Override
    public SoundPreviewBaseBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_sound_content, null, false);
        return (SoundPreviewBaseBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_sound_content);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this, new SoundViewModelFactory(getIntent(), 0)).get(SoundTryViewModel.class);
    }

    @Override
    public void initView() {
        final SoundPreviewBaseBinding binding = getBinding();
        binding.setClickHandler(this);
        binding.executePendingBindings();
        viewModel.noSoundLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object noSound) {
                if (Boolean.TRUE.equals(noSound)) {
                    finish();
                }
            }
        });
        viewModel.iconLiveData.observe(this, new Observer<Drawable>() {
            @Override
            public void onChanged(Drawable drawable) {
                binding.previewImage.setImageDrawable(drawable);
            }
        });
        viewModel.previewLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object url) {
                if (url != null) {
                    Glide.with(SoundContentActivity.this).load((String) url).placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background).into(binding.previewImage);
                }
            }
        });
        viewModel.progressLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (progress == null || progress < 0 || progress > 100) {
                    return;
                }
                binding.setProgress(progress);
                binding.setSubtitle(progress + "%");
                binding.executePendingBindings();
                binding.completeView.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.stateLiveData.observe(this, new Observer<SoundState>() {
            @Override
            public void onChanged(SoundState soundState) {
                showState(soundState);
            }
        });
        Sound sound = viewModel.sound;
        if (sound != null) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("n", sound.name == null ? "" : sound.name);
            EventLogger.logEvent("sound_detail", "show", "page", params);
        }
        AdWrapper rewarded = AdLoaderRegistry.instance.findConfig("general_rewarded");
        if (rewarded != null) {
            rewarded.addListener(rewardListener);
            rewarded.load(this);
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

    public final void showState(SoundState soundState) {
        this.state = soundState;
        SoundPreviewBaseBinding binding = getBinding();
        int mapped = soundState == null ? -1 : WhenMappings.$SwitchMap$app$sound$viewmodel$SoundState[soundState.ordinal()];
        binding.downloadView.setVisibility(mapped == 1 ? View.VISIBLE : View.GONE);
        binding.progressView.setVisibility(mapped == 2 ? View.VISIBLE : View.GONE);
        binding.primaryActionText.setVisibility(mapped == 1 || mapped == 3 ? View.VISIBLE : View.GONE);
        if (mapped == 1) {
            binding.primaryActionText.setText(R.string.sound_download);
        } else if (mapped == 3) {
            binding.primaryActionText.setText(isLocked() ? R.string.unlock : R.string.apply);
        }
        binding.setApplied(mapped == 4);
    }

    // A VIP sound stays locked until it is among the owned ("bought") sounds.
    public final boolean isLocked() {
        Sound sound = viewModel.sound;
        return sound != null && sound.vip_status == 1 && !boughtSounds().contains(keyOf(sound));
    }

    public static String keyOf(Sound sound) {
        return TextUtils.isEmpty(sound.name) ? sound.pkgName : sound.name;
    }

    public static HashSet<String> boughtSounds() {
        HashSet<String> names = new HashSet<>();
        try {
            List<String> list = LoganSquare.parseList(Prefs.getString("pref_local_bought_sounds", ""), String.class);
            if (list != null) {
                names.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    @Override
    public void onClick(View view) {
        SoundPreviewBaseBinding binding = getBinding();
        if (view == binding.primaryActionImage) {
            finish();
        } else if (view == binding.primaryActionText) {
            if (state == SoundState.DOWNLOAD) {
                download();
            } else if (state == SoundState.APPLY) {
                AdWrapper rewarded = AdLoaderRegistry.instance.findConfig("general_rewarded");
                if (isLocked() && rewarded != null && rewarded.canLoad(null)) {
                    rewarded.show(this); // a loaded rewarded ad: its reward unlocks (rewardListener)
                } else if (isLocked()) {
                    AdLoaderRegistry.instance.showOid(this, "general_rewarded", null);
                } else {
                    apply();
                }
            }
        }
    }

    public final void download() {
        Sound sound = viewModel.sound;
        if (sound == null || sound.type != 5 || sound.isDownloading) {
            return;
        }
        sound.isDownloading = true;
        download.DownloadController controller = new download.DownloadController();
        controller.url = sound.download_url;
        controller.localPath = SoundManager.getInstance().getZipPath(sound);
        controller.listener = new helper.SoundDownloadListener(sound, viewModel);
        controller.start();
    }

    // Sets the sound for the keyboard, keeps it among the owned sounds, then opens the try-out page.
    public final void apply() {
        Sound sound = viewModel.sound;
        if (sound == null) {
            return;
        }
        SoundManager.selectSound(sound);
        HashSet<String> bought = boughtSounds();
        if (bought.add(keyOf(sound))) {
            try {
                Prefs.putString("pref_local_bought_sounds", LoganSquare.serialize(new ArrayList<>(bought)));
                TextBuilder.post(37, null, EventBus.getDefault()); // the sound store reloads its owned sounds
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("n", sound.name == null ? "" : sound.name);
        EventLogger.logEvent("sound_detail", "apply", "click", params);
        startActivity(KeyboardSoundTryActivity.Companion.newIntent(this));
        AdWrapper wrapper = AdLoaderRegistry.instance.findConfig("apply");
        if (wrapper != null) {
            wrapper.show(this);
        }
        finish();
    }
}
