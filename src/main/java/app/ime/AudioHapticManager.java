/*
 * Plays key-click sounds and haptic feedback for the keyboard from one process-wide instance.
 * startSoundInit looks up the vibrator and audio services on an IO thread. Back on the main thread
 * it sets soundOn from the settings and ringer mode and, if sound is on, builds the SoundPool and
 * a player through reloadSoundPool. playKey maps a key code to a KeyType and plays it through the
 * current player, or for a RepeatSound asks the theme for a stream. It stays silent until
 * audioManager and player exist and soundOn is true. hapticFeedback uses either the view's
 * built-in haptic or a timed vibration, depending on the cached haptic level from settings.
 */
package app.ime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;


import appcontext.AppContextHolder;
import app.util.Logger;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.sticker.Key;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.listeners.SettingService;
import sound.KeySound;
import sound.KeyType;
import sound.PackSound;
import sound.RepeatSound;
import sound.SoundManager;
import theme3.BaseTheme;
import theme3.ThemeManager;

import java.util.ArrayList;
import java.util.Objects;

public final class AudioHapticManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile AudioHapticManager instance;
    public KeySound player;
    public SoundPool soundPool;
    public boolean soundOn;
    public AudioManager audioManager;
    public Vibrator vibrator;

    /**
     * The instance is created lazily on first call; the lock is taken only while it is still null.
     */
    public static AudioHapticManager getInstance() {
        if (instance == null) {
            synchronized (AudioHapticManager.class) {
                if (instance == null) {
                    instance = new AudioHapticManager();
                }
            }
        }
        return instance;
    }

    public boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    /**
     * Works on the static instance rather than this; returns early once audioManager is set or
     * while no app context exists, so repeated calls do not look up the services again.
     */
    public void initServices() {
        AudioHapticManager audioHapticManager = AudioHapticManager.instance;
        Context context = AppContextHolder.getInstance().getContext();
        if (audioHapticManager.audioManager != null || context == null) {
            return;
        }
        // "vibrator" and "audio" are the string values of Context.VIBRATOR_SERVICE and
        // Context.AUDIO_SERVICE.
        audioHapticManager.vibrator = (Vibrator) context.getSystemService("vibrator");
        audioHapticManager.audioManager = (AudioManager) context.getSystemService("audio");
    }

    /**
     * Returns true only when the sound setting is on, the audio manager exists and the ringer is
     * in normal mode; silent or vibrate mode, or an exception from the audio manager, gives false.
     */
    public boolean isRingerNormal() {
        SettingService settingsManager = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean soundOn = settingsManager.isSoundOn();
        boolean ringerNormal = false;
        if (soundOn && audioManager != null) {
            try {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    ringerNormal = true;
                }
            } catch (Throwable err) {
            }
        }
        return ringerNormal;
    }

    public void startSoundInit() {
        // the system services are looked up off the main thread; the sound is set up on it once they are there
        Completable.fromAction(this::initServices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
            @Override
            public final void onError(Throwable e) {
                Logger.error(e);
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onComplete() {
                // soundOn is recomputed on each init and is the gate playKey checks before playing
                // anything.
                soundOn = isRingerNormal();
                // The pool and player are built only when sound is on and no pool exists yet; with
                // sound off playKey stays silent.
                if (soundOn && soundPool == null) {
                    try {
                        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                        if (currentTheme != null) {
                            if (currentTheme.isRounded()) {
                                currentTheme.onDismiss();
                            }
                        }
                        // SoundPool(maxStreams 2, system stream, quality 0) allows at most two
                        // sounds at once.
                        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
                    } catch (Throwable err) {
                        Logger.error(err);
                    }
                    // Runs even if the constructor above threw, since reloadSoundPool makes its
                    // own pool when soundPool is still null.
                    reloadSoundPool(AppContextHolder.getInstance().getContext());
                }
            }
        });
    }

    /**
     * Releases the old player and picks a new one from the stored sound name. If the choice cannot
     * be used, it falls back to the default system click and stores "Default". For example,
     * "Theme.Sound" with a theme that is not rounded leaves useDef true, so the default player is
     * used.
     */
    public void reloadSoundPool(Context context) {
        if (player != null) {
            player.release();
        }
        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }
        boolean useDef = true;
        context.getApplicationContext();
        final String theme = SettingService.getSoundName("Default");

        if ("Theme.Sound".equals(theme)) {
            BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            boolean rounded = currentTheme != null && currentTheme.isRounded();
            if (rounded) {
                useDef = false;
                player = new RepeatSound(soundPool, context, theme, audioManager);
            }
        } else if (theme.startsWith("com.ikeyboard.sound")) {
            // A sound pack is usable only when its package is installed
            boolean hasPlugin = false;
            if (!TextUtils.isEmpty(theme)) {
                PackageManager packageManager = context.getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which leaves hasPlugin false and leads to the default fallback.
                    hasPlugin = packageManager.getPackageInfo(theme, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    hasPlugin = false;
                }
            }
            if (hasPlugin) {
                useDef = false;
                player = new PackSound(soundPool, context, theme);
            }
        } else if (theme.equals("Default")) {
            useDef = false;
            // "Default" plays through the audio manager alone, with no SoundPool samples.
            player = new KeySound(audioManager);
        } else {
            ArrayList<String> list = SoundManager.getInstance().loadSoundKeys();
            if (list == null || list.isEmpty()) {
                // A name missing from the known sound keys, or an empty key list, is treated as
                // failed when the loaded player has normalId 0 or no pool.
                player = new KeySound(soundPool, context, theme);
                useDef = player.normalId == 0 || player.soundPool == null;
            } else if (!list.contains(theme)) {
                player = new KeySound(soundPool, context, theme);
                useDef = player.normalId == 0 || player.soundPool == null;
            } else {
                useDef = false;
                // A name found in the known sound keys is trusted and never triggers the fallback.
                player = new KeySound(soundPool, context, theme, 5);
            }
        }

        // Storing "Default" on fallback makes the next reload take the "Default" branch at once.
        if (useDef) {
            player = new KeySound(audioManager);
            context.getApplicationContext();
            SettingService.setSoundName("Default");
        }
    }

    /**
     * 设置播放类
     */
    public void setPlayer(KeySound newPlayer) {
        // Does nothing while no app context exists; otherwise it replaces the player only when the
        // new one is not equal to the current one.
        if (AppContextHolder.getInstance().getContext() == null) {
            return;
        }

        if (player == null || !player.equals(newPlayer)) {
            if (player != null) {
                player.release();
            }

            if (newPlayer == null) {
                player = null;
            } else {
                BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                if (currentTheme != null) {
                    if (currentTheme.isRounded()) {
                        currentTheme.onDismiss();
                    }
                }

                if (soundPool == null) {
                    soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
                }
                // The PackSound and RepeatSound checks must come before the plain KeySound case,
                // or those subtypes would be rebuilt as plain KeySound players; each copy is bound
                // to this manager's pool, context and audio manager.
                if (newPlayer instanceof PackSound) {
                    player = new PackSound(newPlayer, AppContextHolder.getInstance().getContext(), soundPool);
                } else if (newPlayer instanceof RepeatSound) {
                    player = new RepeatSound(newPlayer, AppContextHolder.getInstance().getContext(), soundPool, audioManager);
                } else {
                    player = new KeySound(newPlayer, AppContextHolder.getInstance().getContext(), soundPool,
                            audioManager, newPlayer.type);
                }
            }
        }
    }

    public void playKey(int primaryCode, Key key) {
        if (audioManager == null ||
                player == null || !soundOn) {
            return;
        }

        KeyType keyCode;
        // Code point 32 (space) maps to Key_Space, 10 (newline) to Key_Enter, -5 to Key_Del, and
        // every other code to Key_Normal.
        switch (primaryCode) {
            case 32:
                keyCode = KeyType.Key_Space;
                break;
            case 10:
                keyCode = KeyType.Key_Enter;
                break;
            case -5:
                keyCode = KeyType.Key_Del;
                break;
            default:
                keyCode = KeyType.Key_Normal;
                break;
        }

        // The volume is read from settings on each press, so a changed setting applies to the next
        // key.
        float volume = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getVolume();
        player.setVolume(volume);
        // Any player that is not a RepeatSound, or a RepeatSound with a null key, just plays the
        // mapped KeyType.
        if (!(player instanceof RepeatSound && key != null)) {
            player.play(keyCode);
            return;
        }

        boolean played;
        RepeatSound tempPlayer = (RepeatSound) player;
        if (tempPlayer.soundPool != null) {
            played = true;
            BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            // The theme returns a stream id: a positive id is handed to playRepeat, -1 (also used
            // when there is no theme) counts as played so nothing more plays, and any other value
            // such as 0 falls back to play(keyCode) below.
            int streamId = currentTheme != null ? currentTheme.playKeySound(key, tempPlayer.soundPool) : -1;
            if (streamId > 0) {
                tempPlayer.playRepeat(streamId);
            } else if (streamId != -1) {
                played =  false;
            }
        } else {
            // Without a pool the theme cannot play, so the plain KeyType sound is used.
            played =  false;
        }
        if (!played) {
            tempPlayer.play(keyCode);
        }
    }

    /**
     * Returns when vibration is off. A cached hapticLevel of -1 means not yet computed, so it is
     * read from preferences and stored in settings. A negative level then uses the view's
     * KEYBOARD_TAP haptic, ignoring the global setting. Zero or more is used as a vibration
     * length; for example, level 20 vibrates for 20 ms.
     */
    public void hapticFeedback(View view) {
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!settings.isVibrateOn()) {
            return;
        }

        int hapticLevel = settings.hapticLevel;
        if (hapticLevel == -1) {
            hapticLevel = SettingService.getVibrationDuration(settings.preferences, settings.context.getResources());
            settings.hapticLevel = hapticLevel;
        }
        if (hapticLevel < 0) {
            try {
                if (view != null) {
                    view.performHapticFeedback(
                            HapticFeedbackConstants.KEYBOARD_TAP,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    );
                }
            } catch (Exception ignored) {
            }
        } else {
            int level = settings.hapticLevel;
            if (level == -1) {
                level = SettingService.getVibrationDuration(settings.preferences, settings.context.getResources());
                settings.hapticLevel = level;
            }
            vibrate(level);
        }
    }

    /**
     * Does nothing without a vibrator. API 26 and later use a one-shot VibrationEffect of level
     * milliseconds at default amplitude, and older versions use the duration overload; failures
     * are logged only when verbose logging is enabled for the tag.
     */
    public void vibrate(long level) {
        if (vibrator == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(level, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(level);
            }
        } catch (Exception e) {
            if (Log.isLoggable("AudioHapticManager", Log.VERBOSE)) {
                Log.e("AudioHapticManager", "vibrator error occurred ", e);
            }
        }
    }
}
