/*
 * A singleton that manages downloaded key sounds and sound selection. Folder and zip paths for a
 * sound are built under a base directory that is recomputed if empty. saveSound writes a JSON
 * record for each sound and keeps a newest-first list of names, written in the background by
 * SoundKeysSaver. selectSound builds a KeySound player through createSoundPlayer, updates the
 * on/off flag and saved name in SettingService, then hands the player to AudioHapticManager and
 * restarts its sound setup.
 */
package sound;

import android.text.TextUtils;

import appcontext.AppContextHolder;
import app.ads.core.FeatureConfigManager;
import app.ime.AudioHapticManager;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import theme3.BaseTheme;
import theme3.ThemeManager;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import java.io.File;
import java.util.ArrayList;

import app.common.FileUtils;
import app.util.Logger;

public final class SoundManager {

    /**
     * Computed when the singleton is created; getBaseDir recomputes it if it is empty.
     */
    public String soundDir = FileUtils.getSubDir(AppContextHolder.getInstance().getContext(), "/sound").getAbsolutePath();
    /**
     * Cache of saved sound names, newest first; saveSound fills it.
     */
    public ArrayList<String> soundKeys;

    public static void selectSound(Sound sound) {
        // Type 4 is the theme sound, and a rounded current theme reloads its own sound first.
        if (sound.type == 4) {
            BaseTheme baseTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            if (baseTheme != null && baseTheme.isRounded()) {
                baseTheme.reloadSound();
            }
        }

        AppContextHolder.getInstance().getContext();
        KeySound createSoundPlayer = createSoundPlayer(sound);
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean z = true;
        // Sound goes off only for a type 1 sound whose pkgName is a trailing part of "Sound Off",
        // such as "Sound Off" itself.
        if (sound.type == 1 && "Sound Off".endsWith(sound.pkgName)) {
            z = false;
        }
        settingService.setSoundOn(z);

        // A type 5 name is saved only when its folder holds files; otherwise the previously saved
        // name stays.
        if (sound.type == 5) {
            if (getInstance().hasSoundFiles(sound)) {
                SettingService.setSoundName(sound.name);
            }
        } else {
            SettingService.setSoundName(sound.pkgName);
        }

        // For a type 1 "Sound Off" sound, the player handed over here is null.
        AudioHapticManager.getInstance().setPlayer(createSoundPlayer);
        AudioHapticManager.getInstance().startSoundInit();
    }

    // Applies the configured lock percentage to the sounds beyond the first three
    public final int computeLockCount(ArrayList<Sound> arrayList) {
        // The percentage comes from feature config as text, and text that does not parse counts as
        // 0.
        String str = FeatureConfigManager.InstanceHolder.instance.getString("sound_lock_percent", "0");

        int p;
        try {
            p = Integer.parseInt(str);
        } catch (Exception e2) {
            e2.printStackTrace();
            p = 0;
        }

        int size = arrayList.size();
        // The first three sounds never count, so a list of three or fewer gives 0.
        if (size <= 3) {
            return 0;
        }
        // For 13 sounds at 25: ceil(0.25 × 10) = 3, so it returns 10; at 100 it returns 3, and max
        // keeps the result from dropping below 3.
        return Math.max(3, size - ((int) Math.ceil((((float) p) / 100.0f) * ((float) (size - 3)))));
    }

    public final String getSoundPath(String str) {
        return getBaseDir() + File.separator + str;
    }

    public final ArrayList<Sound> getThemeSounds() {
        ArrayList<Sound> arrayList = new ArrayList<>();
        BaseTheme baseTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        // Only a rounded theme offers a sound; its pkgName "Theme.Sound" matches the name KeySound
        // checks for.
        if (baseTheme != null && baseTheme.isRounded()) {
            Sound sound = new Sound();
            sound.type = 4;
            sound.pkgName = "Theme.Sound";
            arrayList.add(sound);
        }
        return arrayList;
    }

    public final String getZipPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        return getBaseDir() + File.separator + sound.name + ".zip";
    }

    public final void saveSound(Sound sound) {
        if (sound != null && !TextUtils.isEmpty(sound.name)) {
            try {
                FileUtils.writeString(AppContextHolder.getInstance().getContext(), sound.name, new Gson().toJson(sound));
                String str = sound.name;
                try {
                    // The list is reloaded from the cache or the file before prepending, and a
                    // name saved twice appears twice; if this part fails, the record already
                    // written stays.
                    if ((this.soundKeys = loadSoundKeys()) == null) {
                        this.soundKeys = new ArrayList<>();
                    }
                    this.soundKeys.add(0, str);
                    // The same list object is handed to the background writer.
                    saveSoundKeys(this.soundKeys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Types 3 and 4 are keyed by pkgName and types 2 and 5 by name. A null sound, an unknown type
     * and type 1 "Sound Off" return null. Type 1 "Default" gives a name-only Default KeySound, and
     * any other type 1 pkgName also returns null.
     */
    public static KeySound createSoundPlayer(Sound sound) {
        if (sound == null) {
            return null;
        }

        KeySound keySound = null;
        int i = sound.type;
        if (i != 1) {
            if (i == 3) {
                return new PackSound(sound.pkgName);
            } else if (i == 4) {
                return new RepeatSound(sound.pkgName);
            } else if (i != 2 && i != 5) {
                return null;
            }

            keySound = new KeySound(sound.name, sound.type);
        } else if (!"Sound Off".endsWith(sound.pkgName)) {
            if ("Default".endsWith(sound.pkgName)) {
                keySound = new KeySound("Default", sound.type);
            }
        }

        return keySound;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    public static volatile SoundManager instance;

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    public final String getSoundFolder(Sound sound) {
        if (sound == null) {
            return "";
        }
        return getBaseDir() + File.separator + sound.name;
    }

    /**
     * Returns the cached list when there is one; otherwise it parses the file on each call without
     * storing the result, and saveSound assigns it. Gson reads JSON strings as String elements,
     * and a missing or empty file or bad JSON gives null.
     */
    public final ArrayList<String> loadSoundKeys() {
        ArrayList<String> arrayList = this.soundKeys;
        if (arrayList != null) {
            return arrayList;
        }

        try {
            String x = FileUtils.readString(AppContextHolder.getInstance().getContext(), "sound_keys");
            if (!TextUtils.isEmpty(x)) {
                try {
                    return (ArrayList) new Gson().fromJson(x, ArrayList.class);
                } catch (Exception e) {
                    Logger.logError(e);
                    return null;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        return null;
    }

    public final String getBaseDir() {
        if (TextUtils.isEmpty(this.soundDir)) {
            this.soundDir = FileUtils.getSubDir(AppContextHolder.getInstance().getContext(), "/sound").getAbsolutePath();
        }
        return this.soundDir;
    }

    /**
     * Applies the same non-empty-directory test that KeySound.load uses for type 5 sounds.
     */
    public final boolean hasSoundFiles(Sound sound) {
        if (sound == null) {
            return false;
        }
        File file = new File(getSoundFolder(sound));
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }

        File[] listFiles = file.listFiles();
        return listFiles != null && listFiles.length > 0;
    }

    public final void saveSoundKeys(ArrayList<String> arrayList) {
        // Returns at once; the write runs in IO mode and no result callback is given.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SoundKeysSaver(arrayList)).submit(WorkMode.UI(), null);
    }
}
