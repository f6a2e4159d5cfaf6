/*
 * Plays a melody one note per key press, taking the score and note sounds from another installed
 * package's raw resources. initPackage switches the context to that package and calls loadScore,
 * which reads the comma-separated note list and preloads the first note into loadedNotes. Each
 * play call sounds the current note whatever the key type, moves the index on cyclically and
 * preloads the next note, so loading stays one note ahead. theme3Package identifies the pack and
 * decides equality.
 */
package sound;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import app.common.FileUtils;

public final class PackSound extends KeySound {

    /**
     * Maps a note name to its SoundPool ID; a note is stored only when its load returned a
     * non-zero ID.
     */
    public HashMap loadedNotes = new HashMap<>();
    /**
     * Position in noteNames of the note that the next play call sounds.
     */
    public int noteIndex;
    public String[] noteNames;
    public String theme3Package;

    // Reads the comma-separated note list from the pack's score file and preloads the first note
    public final void loadScore() {
        this.noteIndex = 0;
        Resources resources = this.context.getResources();
        // Needs context already replaced by the pack's package context, because the identifier is
        // looked up in that package.
        InputStream openRawResource = resources.openRawResource(resources.getIdentifier("score_txt", "raw", this.context.getPackageName()));
        if (openRawResource != null) {
            String str = null;
            StringBuilder sb = null;
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are appended without a separator, so "a,b" followed by "c,d" becomes
                    // "a,bc,d" and splits into the notes a, bc and d.
                    sb.append(readLine);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(openRawResource);
            }

            if (sb != null) {
                str = sb.toString();
            }

            // Blank score text leaves noteNames unchanged.
            if (!TextUtils.isEmpty(str) && str.trim().length() > 0) {
                this.noteNames = str.split(",");
            }

            if (this.noteNames != null && this.noteNames.length > 0) {
                String str2 = this.noteNames[this.noteIndex];
                try {
                    // Each note's sound resource is named note_ followed by the note name.
                    int identifier = resources.getIdentifier("note_" + str2, "raw", this.context.getPackageName());
                    int load = this.soundPool.load(this.context, identifier, 1);
                    if (load != 0) {
                        this.loadedNotes.put(str2, load);
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    public PackSound(SoundPool soundPool, Context context, String str) {
        // Calls the pool-taking KeySound constructor with nulls, which only sets the volume to
        // 0.1, because load returns early.
        super(null, null, null);
        initPackage(soundPool, context, str, true);
    }

    public PackSound(KeySound keySound, Context context, SoundPool soundPool) {
        // Resolves to KeySound's copy constructor, which returns at once on null, so volume stays
        // 0 until setVolume is called; only another PackSound supplies a package to load.
        super(null, null, null, null);
        if (keySound instanceof PackSound) {
            String str = ((PackSound) keySound).theme3Package;
            initPackage(soundPool, context, str, str != null);
        }
    }

    /**
     * A descriptor that carries only the package name; it plays nothing until the copy constructor
     * loads it into a pool and context.
     */
    public PackSound(String str) {
        super(null, null, null);
        this.theme3Package = str;
    }

    @Override
    public final void play(KeyType keyType) {
        // Stays silent until a score has been read.
        if (this.soundPool != null && this.noteNames != null) {
            try {
                if (this.noteIndex < this.noteNames.length) {
                    // Any exception in this block is swallowed by the catch, so a key press never
                    // fails on a sound problem.
                    int num = (Integer) this.loadedNotes.get(this.noteNames[this.noteIndex]);
                    SoundPool soundPool = this.soundPool;
                    float f = this.volume;
                    soundPool.play(num, f, f, 0, 0, 1.0f);
                }

                if (this.noteNames.length > 0) {
                    // Wraps around: with three notes, index 2 becomes 0, so the score repeats.
                    this.noteIndex = (this.noteIndex + 1) % this.noteNames.length;
                }

                // Preload the next note of the score if it is not loaded yet
                if (this.noteIndex < this.noteNames.length) {
                    String str2 = this.noteNames[this.noteIndex];
                    if (!this.loadedNotes.containsKey(str2)) {
                        Resources resources = this.context.getResources();
                        int identifier = resources.getIdentifier("note_" + str2, "raw", this.context.getPackageName());
                        int load = this.soundPool.load(this.context, identifier, 1);
                        if (load != 0) {
                            this.loadedNotes.put(str2, load);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // KeySound equality is tried first; otherwise two PackSounds match when they have the same
        // non-null package name.
        if (super.equals(obj)) {
            return true;
        }
        if (!(obj instanceof PackSound)) {
            return false;
        }
        String str = ((PackSound) obj).theme3Package;
        return str != null && str.equals(this.theme3Package);
    }

    /**
     * Does nothing unless z is true and every input is present. The pool and package name are
     * stored before the package context is created, so on NameNotFoundException they stay set
     * while a fresh object's noteNames stays null and play stays silent.
     */
    public final void initPackage(SoundPool soundPool, Context context, String str, boolean z) {
        if (z && soundPool != null && context != null && !TextUtils.isEmpty(str)) {
            this.soundPool = soundPool;
            this.theme3Package = str;
            this.noteIndex = 0;
            try {
                this.context = context.createPackageContext(str, 2);
                loadScore();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }
}
