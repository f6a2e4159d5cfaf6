/*
 * Holds the data a sound preview screen observes: the sound's icon, preview link, sound-off flag,
 * download progress and its apply or download state. The constructor reads the sound from the
 * intent and picks an icon by sound type. For a type 5 sound whose files are missing, it starts a
 * download. It then calls updateState once. updateState derives the state from the sound setting
 * in soundName, the sound type and downloadStatus, and can be called again after any of those
 * change.
 */
package app.sound.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import appcontext.AppContextHolder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import download.DownloadController;
import helper.SoundDownloadListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.listeners.SettingService;
import sound.SoundManager;
import theme3.BaseTheme;
import theme3.ThemeManager;
import tracking.EventTracker;
import utils.ScreenUtils;

public final class SoundTryViewModel extends ViewModel {
    public final MutableLiveData<Drawable> iconLiveData = new MutableLiveData<>();
    /**
     * Same object as iconLiveData under a raw type; state, soundOff, progress and downloading
     * alias their typed fields the same way, so a value set through either name reaches the same
     * observers.
     */
    public final MutableLiveData icon = iconLiveData;
    public final MutableLiveData previewLiveData = new MutableLiveData<>();
    public final MutableLiveData<SoundState> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData state = stateLiveData;
    public final MutableLiveData<Boolean> soundOffLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData soundOff = soundOffLiveData;
    /**
     * Set to true when the constructor does not set up a sound; see its else branch.
     */
    public final MutableLiveData noSoundLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Integer> progressLiveData;
    public final MutableLiveData progress;
    public final MutableLiveData<Boolean> downloadingLiveData;
    public final MutableLiveData downloading;
    /**
     * DOWNLOADING_CODE (1) and APPLY_CODE (2) are the only downloadStatus values that updateState
     * maps to DOWNLOADING and APPLY. Any other value, including the starting 0, maps to DOWNLOAD
     * for type 2 and type 5 sounds.
     */
    public final int DOWNLOADING_CODE;
    public final int APPLY_CODE;
    public Sound sound;
    /**
     * Current sound setting read in the constructor; updateState matches it against the sound by
     * suffix.
     */
    public String soundName;
    public int downloadStatus;

    /**
     * Expects the sound under the extra key_sound. Setup runs only when that extra is present and
     * the device is a tablet. Otherwise noSound is set to true, although sound may still hold the
     * parsed extra.
     */
    public SoundTryViewModel(Intent intent) {
        super();
        this.progressLiveData = new MutableLiveData<>(Integer.valueOf(0));
        this.progress = this.progressLiveData;
        this.downloadingLiveData = new MutableLiveData<>(Boolean.FALSE);
        this.downloading = this.downloadingLiveData;
        this.DOWNLOADING_CODE = 1;
        this.APPLY_CODE = 2;
        this.downloadStatus = 0;
        if ((this.sound = (Sound) intent.getParcelableExtra("key_sound")) != null
                && ScreenUtils.isTablet(AppContextHolder.getInstance().getContext())) {
            ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
            BaseTheme theme = themeManager.currentTheme;
            AppContextHolder.getInstance().getContext();
            this.soundName = SettingService.getSoundName("Sound Off");
            // When no theme is set or the theme is not rounded, a stored Theme.Sound setting is
            // treated as Sound Off here and the stored name is reset to Default.
            if ((theme == null || !theme.isRounded()) && Intrinsics.areEqual("Theme.Sound", this.soundName)) {
                this.soundName = "Sound Off";
                AppContextHolder.getInstance().getContext();
                SettingService.setSoundName("Default");
            }

            Sound sound = this.sound;
            if (sound != null) {
                // Type 4 takes the current theme's cached drawable, and type 5 is a downloadable
                // sound. Every other type loads a drawable by name or from another package.
                switch (sound.type) {
                    case 4: {
                        Drawable drawable = null;
                        BaseTheme currentTheme = themeManager.currentTheme;
                        if (currentTheme != null) {
                            drawable = currentTheme.getCachedDrawable();
                        }
                        // Falls back to the app icon when there is no current theme or it has no
                        // cached drawable.
                        this.icon.setValue(drawable == null ? ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), R.drawable.ic_icon) : drawable);
                        break;
                    }
                    case 5: {
                        String preview = sound.preview;
                        // A null or blank preview leaves previewLiveData unset.
                        if (preview != null && !StringsKt.isBlank(preview)) {
                            this.previewLiveData.setValue(sound.preview);
                        }

                        // soundOff receives the hasSoundFiles result. When the files are missing,
                        // the sound zip is downloaded to the path SoundManager gives.
                        // SoundDownloadListener gets both the sound and this view model.
                        boolean hasSound = SoundManager.getInstance().hasSoundFiles(this.sound);
                        this.soundOff.setValue(hasSound);
                        if (!hasSound) {
                            Sound pending = this.sound;
                            if (pending != null && 5 == pending.type) {
                                // The flag is set on the Sound object itself before the download
                                // starts, so every holder of that object sees it.
                                pending.isDownloading = true;
                                DownloadController downloadTask = new DownloadController();
                                downloadTask.url = pending.download_url;
                                downloadTask.localPath = SoundManager.getInstance().getZipPath(pending);
                                downloadTask.listener = new SoundDownloadListener(pending, this);
                                downloadTask.start();
                            }
                        }
                        break;
                    }
                    default: {
                        Context context = AppContextHolder.getInstance().getContext();
                        Resources res = context.getResources();
                        int iconId = 0;
                        Context iconContext;
                        if (sound.type == 3) {
                            // type 3 sounds carry their preview icon in their own package
                            try {
                                // Looks up ic_preview in that package's resources; getIdentifier
                                // returns 0 when the resource is missing, and the check below
                                // handles that.
                                iconContext = context.createPackageContext(sound.pkgName, 2);
                                iconId = iconContext.getResources().getIdentifier("ic_preview", "drawable", sound.pkgName);
                            } catch (PackageManager.NameNotFoundException e) {
                                // A missing package keeps iconId at 0, so the default image is
                                // used.
                                iconContext = context;
                                e.printStackTrace();
                            }
                        } else {
                            if (sound.type == 2) {
                                // Type 2 sounds always set soundOff to true.
                                this.soundOff.setValue(Boolean.TRUE);
                            }
                            // Other types name their drawable in sound.icon, which is resolved in
                            // this app's package.
                            iconId = res.getIdentifier(sound.icon, "drawable", context.getPackageName());
                            iconContext = context;
                        }

                        // Either lookup can leave 0, for example a type 3 sound whose package has
                        // no ic_preview, and then this app's default sound image is shown.
                        if (iconId == 0) {
                            iconContext = context;
                            iconId = R.drawable.sound_item_img;
                        }

                        // A resource id that resolves but cannot be loaded also falls back to the
                        // default image.
                        try {
                            this.iconLiveData.setValue(ContextCompat.getDrawable(iconContext, iconId));
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.iconLiveData.setValue(ContextCompat.getDrawable(context, R.drawable.sound_item_img));
                        }
                        break;
                    }
                }

                // Runs after the type-specific setup, so the first state reflects soundName as
                // adjusted above.
                this.updateState();
            }
        } else {
            this.noSoundLiveData.setValue(Boolean.TRUE);
        }

    }

    /**
     * Chooses the state in a fixed order. APPLIED comes first, when soundName ends with the
     * sound's name or package. Otherwise types other than 2 and 5 get APPLY, and types 2 and 5 get
     * DOWNLOADING or APPLY from downloadStatus, else DOWNLOAD. For example, soundName "x.Rain"
     * with name "Rain" gives APPLIED, and an unapplied type 5 sound with downloadStatus 0 gives
     * DOWNLOAD. Does nothing while sound is null.
     */
    public final void updateState() {
        SoundState APPLIED = SoundState.APPLIED;
        SoundState APPLY = SoundState.APPLY;
        Sound sound = this.sound;
        if (sound == null) {
            return;
        }

        // the sound is applied when the current setting ends with its name or package
        String soundName = this.soundName;
        // A null or blank setting skips the applied check; a null or blank name or package skips
        // only its own suffix test.
        if (soundName != null && !StringsKt.isBlank(soundName)) {
            String name = sound.name;
            if (name != null && !StringsKt.isBlank(name) && soundName.endsWith(sound.name)) {
                this.stateLiveData.setValue(APPLIED);
                return;
            }

            String pkgName = sound.pkgName;
            if (pkgName != null && !StringsKt.isBlank(pkgName) && soundName.endsWith(sound.pkgName)) {
                this.stateLiveData.setValue(APPLIED);
                return;
            }
        }

        int type = sound.type;
        // Only types 2 and 5 go through download status; any other unapplied sound shows APPLY.
        if (5 != type && 2 != type) {
            this.stateLiveData.setValue(APPLY);
            return;
        }

        int downloadStatus = this.downloadStatus;
        if (downloadStatus == this.DOWNLOADING_CODE) {
            this.stateLiveData.setValue(SoundState.DOWNLOADING);
            return;
        }
        if (downloadStatus == this.APPLY_CODE) {
            this.stateLiveData.setValue(APPLY);
            return;
        }
        this.stateLiveData.setValue(SoundState.DOWNLOAD);
    }

    @Override
    public final void onCleared() {
        // Calls the event tracker's send before the base cleanup.
        EventTracker.getInstance().send();
        super.onCleared();
    }
}
