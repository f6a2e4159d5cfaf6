/*
 * A background work step that removes a downloaded sound: first the stored entry under the sound's
 * name, then its extracted folder under SoundManager's base directory. Errors are printed, and the
 * step returns null in every case.
 */
package sound;

import com.kika.modulesystem.workman.WorkMan;

import java.io.File;

import appcontext.AppContextHolder;
import app.common.FileUtils;

public final class SoundDeleter implements WorkMan.WorkNextCallback {
    public final String soundName;
    public final SoundManager manager;
    public SoundDeleter(SoundManager soundManager, String str) {
        this.manager = soundManager;
        this.soundName = str;
    }
    @Override
    public Object work(Object o) {
        Class cls = (Class) o;
        try {
            String sound = this.soundName;
            FileUtils.deleteFile(AppContextHolder.getInstance().getContext(), sound);
            FileUtils.deleteRecursively(new File(this.manager.getSoundPath(sound)));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
