package com.bralerix.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.ui.tryout.TryToolBarLayout;
import com.ikeyboard.theme.crystal.diamonds.R;

import analytics.AnalyticsHelper;
import app.ime.AudioHapticManager;
import app.listeners.SettingService;
import app.observers.SoundTryTouchListener;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.ui.binding.TryoutKeyboardBinding;
import base.BindingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The key-sound try-out page: a text field that opens the keyboard, so the chosen key sound plays on every key
 * press (AudioHapticManager.playKey reads the volume from the settings on each press), and a bar that sets that volume.
 */
public final class KeyboardSoundTryActivity extends BindingActivity<TryoutKeyboardBinding> {

    public static final Companion Companion = new Companion();
    public static final Companion TAG = Companion;

    public static final class Companion {
        public final Intent newIntent(Context context) {
            return new Intent(context, KeyboardSoundTryActivity.class);
        }
    }

    @Override
    public TryoutKeyboardBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_keyboard_sound_try, null, false);
        return new TryoutKeyboardBinding((ConstraintLayout) root,
                (FrameLayout) root.findViewById(R.id.sound_try_frame),
                (AppCompatImageView) root.findViewById(R.id.sound_try_image),
                (AppCompatEditText) root.findViewById(R.id.sound_try_edit),
                root.findViewById(R.id.sound_try_divider),
                (SeekBar) root.findViewById(R.id.sound_try_seek),
                (TryToolBarLayout) root.findViewById(R.id.sound_try_toolbar),
                root.findViewById(R.id.sound_try_bottom));
    }

    @Override
    public void initView() {
        TryoutKeyboardBinding binding = getBinding();
        binding.toolBar.refreshCurrentTheme();
        binding.toolBar.setNavigationListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return Unit.INSTANCE;
            }
        });
        // the stored volume; -1 (the system's sound-effect volume) shows as half
        float volume = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getVolume();
        if (AnalyticsHelper.floatEquals(volume, -1.0f)) {
            volume = 0.5f;
        }
        binding.seekBar.setProgress((int) (volume * binding.seekBar.getMax()));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING))
                            .setVolume(progress / (float) seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // touches just above or below the thin bar still move it
        ((ViewGroup) binding.seekBar.getParent()).setOnTouchListener(new SoundTryTouchListener(this));
        // the picked sound is made ready for the keyboard: its audio services first (it may not have run yet), then
        // the player for the sound the settings now name
        AudioHapticManager audio = AudioHapticManager.getInstance();
        audio.initServices();
        audio.reloadSoundPool(getApplicationContext());
        binding.editText.requestFocus();
    }
}
