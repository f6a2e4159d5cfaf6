/*
 * A background work step that writes the list of saved sound names as JSON under "sound_keys", the
 * key SoundManager.loadSoundKeys reads. It serialises the list when it runs, so changes made to
 * that list before then are written too.
 */
package sound;

import com.google.gson.Gson;
import com.kika.modulesystem.workman.WorkMan;

import java.util.ArrayList;

import appcontext.AppContextHolder;
import app.common.FileUtils;

public final class SoundKeysSaver implements WorkMan.WorkNextCallback {
    public final ArrayList keys;
    public SoundKeysSaver(ArrayList arrayList) {
        this.keys = arrayList;
    }
    @Override
    public Object work(Object o) {
        Class cls = (Class) o;
        try {
            FileUtils.writeString(AppContextHolder.getInstance().getContext(), "sound_keys", new Gson().toJson(this.keys));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
