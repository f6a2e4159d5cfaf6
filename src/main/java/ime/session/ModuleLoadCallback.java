/*
 * WorkMan callback that ignores its argument and turns the settings sound on once the ringer is in
 * normal mode.
 */
package ime.session;

import com.kika.modulesystem.workman.WorkMan;

import app.ime.AudioHapticManager;

import app.listeners.SettingService;

public final class ModuleLoadCallback implements WorkMan.WorkSubmitCallback<Class> {
    public ModuleLoadCallback() {
    }

    @Override
    public final void done(Class o) {
        AudioHapticManager shm = AudioHapticManager.getInstance();
        // The check result is assigned to soundOn first. A non-normal ringer sets soundOn to false
        // but leaves the settings sound flag untouched.
        if (shm.soundOn = shm.isRingerNormal()) {
            SettingService.setSoundOn(true);
        }
    }
}
