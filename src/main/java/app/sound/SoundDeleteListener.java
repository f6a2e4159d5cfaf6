/*
 * Handles the delete button of a LocalSoundAdapter2 row. For a type 5 sound, it first switches the
 * sound off if that sound is in use. It then drops the sound's key from SoundManager, queues its
 * files for deletion on an IO worker, removes it from the persisted purchased names and rebuilds
 * the adapter's groups. For a type 3 sound it uninstalls the sound's package instead. Both types
 * then log a delete event, and type 5 also marks the fragment for refresh; the adapter's listener
 * must be an ExpandableSoundFragment.
 */
package app.sound;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.util.ArrayList;

import app.ime.AudioHapticManager;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sound2.ExpandableSoundFragment;
import appcontext.AppContextHolder;
import sound.SoundDeleter;
import sound.SoundManager;
import util.PackageChecker;
import util.Prefs;

public final class SoundDeleteListener implements View.OnClickListener {

    public final Sound sound;
    public final LocalSoundAdapter2 adapter;
    public final int position;

    public SoundDeleteListener(final LocalSoundAdapter2 adapter, final Sound sound, final int index, final int position) {
        this.adapter = adapter;
        this.sound = sound;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (sound.type == 5) {
            final String defaultSound = "Sound Off";
            AppContextHolder.getInstance().getContext();
            final String currentSound = SettingService.getSoundName(defaultSound);
            // Only an exact name match counts. The active sound is then set to "Sound Off", the
            // sound flag is cleared, and the audio player is dropped and reinitialized so the
            // removed sound stops being used.
            if (!TextUtils.isEmpty(currentSound) && currentSound.equals(sound.name)) {
                // The deleted sound is in use, so switch the sound off
                AppContextHolder.getInstance().getContext();
                SettingService.setSoundName(defaultSound);
                ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING))
                        .setSoundOn(false);
                AudioHapticManager.getInstance().setPlayer(null);
                AudioHapticManager.getInstance().startSoundInit();
            }

            SoundManager soundManager = SoundManager.getInstance();
            String name = sound.name;
            try {
                // The key is removed from the loaded list before saving. File deletion is queued
                // on an IO thread with no result handler on the UI side.
                ArrayList<String> soundNames = soundManager.loadSoundKeys();
                if (soundNames != null && !soundNames.isEmpty()) {
                    soundNames.remove(name);
                    WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SoundDeleter(soundManager, name))
                            .submit(WorkMode.UI(), null);
                }
                // Runs even when the loaded list is null or empty, saving it as it was loaded.
                soundManager.saveSoundKeys(soundNames);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Purchased names are stored in prefs as a JSON array. If serialization fails, prefs
            // stay unchanged while the in-memory collection keeps the removal.
            if (!TextUtils.isEmpty(sound.name) && !adapter.purchasedNames.isEmpty()) {
                adapter.purchasedNames.remove(sound.name);
                try {
                    Prefs.putString("pref_local_bought_sounds",
                            LoganSquare.serialize(new ArrayList(adapter.purchasedNames)));
                } catch (IOException e) {
                    // Ignored.
                }
            }

            adapter.purchasedSounds.remove(sound);
            // The group list is rebuilt from scratch: entry 0 stands for purchased sounds and
            // entry 1 for local sounds, each added only when non-empty. For example, with no
            // purchased sounds left and 3 local ones, it becomes [1].
            adapter.childCounts.clear();
            if (adapter.purchasedSounds.size() > 0) {
                adapter.childCounts.add(Integer.valueOf(0));
            }
            if (adapter.localSounds.size() > 0) {
                adapter.childCounts.add(Integer.valueOf(1));
            }
            adapter.applySelection();
            adapter.notifyDataSetChanged();
            // Every rebuilt group is expanded again after the refresh.
            for (int i = 0; i < adapter.childCounts.size(); i++) {
                adapter.expandableManager.expandGroup(i);
            }
        }

        ExpandableSoundFragment fragment = (ExpandableSoundFragment) adapter.listener;
        if (sound != null) {
            if (sound.type == 3) {
                PackageChecker.uninstall(fragment.getContext(), sound.pkgName);
            }
            if (sound.type == 5) {
                // This flag tells the fragment to reload its list.
                fragment.needsRefresh = true;
            }
            Bundle params = new Bundle();
            params.putString("pkgName", App.getContext().getPackageName());
            params.putString("themeVersion", "20180126");
            params.putString("n", sound.name);
            params.putString("i", String.valueOf(position));
            fragment.getContext();
            EventLogger.logEvent("sound_local", "sound_delete", "item", null, null);
        }
    }
}
