/*
 * Holds the sound IDs for normal, delete, enter and space keys and plays one of them on each key
 * press. load turns a sound name into four SoundPool IDs, either from files in a downloaded folder
 * (type 5) or from raw resources, and calls useDefault when loading throws. play uses system
 * key-click effects whenever audioManager is set, and otherwise plays the matching pooled ID.
 * Constructors that take a pool load at once; name-only constructors set neither a pool nor an
 * AudioManager, so play on them does nothing.
 */
package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.File;

import analytics.AnalyticsHelper;
import app.ime.AudioHapticManager;
import app.listeners.SettingService;

public class KeySound {

    public AudioManager audioManager;
    public Context context;
    public int deleteId;
    public int enterId;
    public int normalId;
    public SoundPool soundPool;
    public int spaceId;
    public String soundName;
    /**
     * A value of 5 makes load read files from the sound folder, and useDefault sets 1; any other
     * value takes the raw-resource path in load.
     */
    public int type;
    /**
     * Used as the effect volume and for both channels of SoundPool.play; setVolume stores a
     * quarter of its argument here.
     */
    public float volume;

    public final void load(SoundPool soundPool, Context context, String soundName, AudioManager audioManager) {
        int i = 0;

        // Returns before touching any field when the pool, context or name is missing, so the IDs
        // keep whatever values they had before.
        if (soundPool == null || context == null || TextUtils.isEmpty(soundName)) {
            return;
        }

        this.soundPool = soundPool;
        this.context = context;
        this.soundName = soundName;

        // Resource name is the lowercased sound name with spaces removed
        String lowerCase = soundName.toLowerCase();
        String[] split = lowerCase.split(" ");
        int length = split.length;
        int i2 = 0;
        String camelCaseStr = "";
        // For "Soft Click" this yields "softclick", the base name for the raw resource lookups
        // below.
        while (i2 < length) {
            camelCaseStr = camelCaseStr + split[i2];
            i2++;
        }

        // The IDs are cleared first, so a key for which no file or resource is found keeps 0,
        // which play treats as nothing to play.
        this.enterId = 0;
        this.spaceId = 0;
        this.deleteId = 0;
        this.normalId = 0;
        if (this.type == 5) {
            try {
                File file = new File(SoundManager.getInstance().getSoundPath(this.soundName));
                // Only an existing, non-empty directory is scanned; otherwise all four IDs stay 0
                // and no fallback runs.
                if (file.exists() && file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        int length2 = listFiles.length;
                        while (i < length2) {
                            File file2 = listFiles[i];
                            // The checks run in this order, so a file whose name contains both
                            // "_other" and "_delete" counts as the normal sound; a key with no
                            // file keeps ID 0 and does not fall back to normalId.
                            if (file2.getName().contains("_other")) {
                                this.normalId = loadFromFile(file2.getAbsolutePath());
                            } else if (file2.getName().contains("_delete")) {
                                this.deleteId = loadFromFile(file2.getAbsolutePath());
                            } else if (file2.getName().contains("_enter")) {
                                this.enterId = loadFromFile(file2.getAbsolutePath());
                            } else if (file2.getName().contains("_space")) {
                                this.spaceId = loadFromFile(file2.getAbsolutePath());
                            }
                            i++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as from the path lookup or a load, switches this object
                // to the default sound or to sound off.
                useDefault(context, audioManager);
            }
        } else {
            // A single raw resource named after the whole sound serves every key.
            int identifier = context.getResources().getIdentifier(camelCaseStr, "raw", "com.ikeyboard.theme.crystal.diamonds");
            if (identifier != 0) {
                try {
                    this.normalId = soundPool.load(context, identifier, 1);
                    this.enterId = this.normalId;
                    this.spaceId = this.normalId;
                    this.deleteId = this.normalId;
                } catch (Exception e) {
                    useDefault(context, audioManager);
                }
            } else {
                // Otherwise each key has its own resource; an identifier of 0 means that resource
                // was not found.
                int identifier2 = context.getResources().getIdentifier(camelCaseStr + "_other", "raw", "com.ikeyboard.theme.crystal.diamonds");
                int identifier3 = context.getResources().getIdentifier(camelCaseStr + "_delete", "raw", "com.ikeyboard.theme.crystal.diamonds");
                int identifier4 = context.getResources().getIdentifier(camelCaseStr + "_enter", "raw", "com.ikeyboard.theme.crystal.diamonds");
                int identifier5 = context.getResources().getIdentifier(camelCaseStr + "_space", "raw", "com.ikeyboard.theme.crystal.diamonds");
                try {
                    // The normal sound loads first because the other three fall back to its ID; if
                    // "_other" is also missing, every key without its own resource ends at 0.
                    int loadOrDefault = loadOrDefault(identifier2, 0);
                    this.normalId = loadOrDefault;
                    this.deleteId = loadOrDefault(identifier3, loadOrDefault);
                    this.enterId = loadOrDefault(identifier4, this.normalId);
                    this.spaceId = loadOrDefault(identifier5, this.normalId);
                } catch (Exception e) {
                    useDefault(context, audioManager);
                }
            }
        }
    }

    /**
     * Resets to type 1, names the sound after the current on/off setting, saves that name through
     * SettingService and restarts sound initialisation in AudioHapticManager.
     */
    public final void useDefault(Context context, AudioManager audioManager) {
        this.audioManager = audioManager;
        boolean X = SettingService.isSoundOn();
        String str;
        this.type = 1;
        if (X) {
            str = "Default";
            this.soundName = str;
        } else {
            str = "Sound Off";
            this.soundName = str;
        }

        SettingService.setSoundName(str);
        AudioHapticManager.getInstance().startSoundInit();
    }

    /**
     * Plays system key-click effects through the given AudioManager.
     */
    public KeySound(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.soundName = "Default";
    }

    /**
     * Loads at once with no AudioManager, so play uses the pool IDs.
     */
    public KeySound(SoundPool soundPool, Context context, String str) {
        this.volume = 0.1f;
        this.soundName = str;
        load(soundPool, context, str, null);
    }

    /**
     * Sets type 5 before calling load, so the sound is read from its downloaded folder.
     */
    public KeySound(SoundPool soundPool, Context context, String str, int i) {
        this.volume = 0.1f;
        this.soundName = str;
        this.type = 5;
        load(soundPool, context, str, null);
    }

    /**
     * Copies the volume and rebuilds the IDs in the given pool for the other object's name; type
     * stays 0, so load takes the raw-resource path. A "Default" name keeps system effects and
     * skips loading. "Theme.Sound" sets audioManager and still loads, but play then uses the
     * system effects because it checks audioManager first. Any null argument returns with every
     * field at its default.
     */
    public KeySound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager) {
        if (keySound == null || context == null || soundPool == null || audioManager == null) {
            return;
        }

        this.volume = keySound.volume;
        String str = keySound.soundName;
        if ("Theme.Sound".equals(str)) {
            this.audioManager = audioManager;
        } else if ("Default".equals(str)) {
            this.audioManager = audioManager;
            this.soundName = "Default";
            return;
        }
        load(soundPool, context, str, audioManager);
    }

    public KeySound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager, int i) {

        if (keySound == null || context == null || soundPool == null || audioManager == null) {
            return;
        }

        // type must be set before load, which reads it to pick the file-based path when it is 5.
        this.type = i;
        this.volume = keySound.volume;
        String str = keySound.soundName;
        if ("Theme.Sound".equals(str)) {
            this.audioManager = audioManager;
        } else if ("Default".equals(str)) {
            this.audioManager = audioManager;
            this.soundName = "Default";
            return;
        }
        load(soundPool, context, str, audioManager);
    }

    /**
     * A name-only descriptor with no pool or AudioManager, so play on it does nothing.
     */
    public KeySound(String str) {
        this.volume = 0.1f;
        this.soundName = str;
    }

    public KeySound(String str, int i) {
        this.volume = 0.1f;
        this.soundName = str;
        this.type = i;
    }

    /**
     * Loads the raw resource when its identifier is non-zero and otherwise returns the fallback
     * ID; needs soundPool and context, which load sets.
     */
    public final int loadOrDefault(int i, int i2) {
        return i != 0 ? this.soundPool.load(this.context, i, 1) : i2;
    }

    /**
     * An empty path gives 0, the same "no sound" value that play skips.
     */
    public final int loadFromFile(String str) {
        if (!TextUtils.isEmpty(str)) {
            return this.soundPool.load(str, 1);
        }
        return 0;
    }

    /**
     * When audioManager is set, each key type maps to its own system effect constant. Otherwise
     * the matching pool ID plays at the same volume on both channels, with priority 0, no loop and
     * normal rate. A zero ID or a missing pool plays nothing.
     */
    public void play(KeyType keyType) {

        switch (keyType) {
            case Key_Normal:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, this.volume);
                    return;
                } else if (this.soundPool != null && this.normalId != 0) {
                    this.soundPool.play(this.normalId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case Key_Space:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, this.volume);
                    return;
                } else if (this.soundPool != null && this.spaceId != 0) {
                    this.soundPool.play(this.spaceId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case Key_Del:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, this.volume);
                    return;
                } else if (this.soundPool != null && this.deleteId != 0) {
                    this.soundPool.play(this.deleteId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case Key_Enter:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, this.volume);
                    return;
                } else if (this.soundPool != null && this.enterId != 0) {
                    this.soundPool.play(this.enterId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * After this, play does nothing because both audioManager and soundPool are null; the
     * SoundPool itself is not released here.
     */
    public final void release() {
        this.audioManager = null;
        this.context = null;
        this.soundPool = null;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects are equal when they are the same instance, when the other's soundName is
        // non-null and matches this one, or when both hold an AudioManager whatever their names.
        if (super.equals(obj)) {
            return true;
        }

        if (obj instanceof KeySound) {
            KeySound keySound = (KeySound) obj;
            String str = keySound.soundName;
            if (str != null && str.equals(this.soundName)) {
                return true;
            }

            if (keySound.audioManager != null && this.audioManager != null) {
                return true;
            }
        }

        return false;
    }

    public final void setVolume(float f) {
        // -1 stands for an unset volume and becomes 0.1 before the division; for example, 0.8
        // stores 0.2 and -1 stores 0.025.
        if (AnalyticsHelper.floatEquals(f, -1.0f)) {
            f = 0.1f;
        }
        this.volume = f / 4.0f;
    }
}
