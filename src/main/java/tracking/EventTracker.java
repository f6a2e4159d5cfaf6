package tracking;

import com.bralerix.event.app.EventLogger;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

/**
 * Tracks the key sound a user tries (DIY sound page, sound try-out page): the last sound picked and whether it was
 * applied. send() reports it as one "customized_sound" event; release() drops it unreported.
 */
public final class EventTracker {
    private static volatile EventTracker instance;

    public Sound sound;
    public boolean applied;
    // how many sounds were tried before the one reported
    public int tryCount;
    // how many keys of the DIY preview were tapped while it was open
    public int keyTaps;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /** A sound was picked. */
    public final synchronized void setSound(Sound sound) {
        if (sound != null && !sound.equals(this.sound)) {
            tryCount++;
            applied = false;
        }
        this.sound = sound;
    }

    /** A sound was tapped in a list. */
    public final void trackSound(Sound sound) {
        setSound(sound);
    }

    /** A sound was downloaded and set. */
    public final synchronized void onSoundApplied(Sound sound) {
        setSound(sound);
        applied = true;
    }

    /** A key of the DIY keyboard preview was tapped (it plays the picked effect). */
    public final synchronized void onViewClicked(int viewId) {
        keyTaps++;
    }

    /** The DIY keyboard preview was closed: what was tried with it is reported. */
    public final void onPanelClosed() {
        send();
    }

    /** Reports the tracked sound, if any, and forgets it. */
    public final synchronized void send() {
        if (sound != null) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("name", sound.name == null ? "" : sound.name);
            params.put("type", String.valueOf(sound.type));
            params.put("applied", String.valueOf(applied));
            params.put("tries", String.valueOf(tryCount));
            params.put("taps", String.valueOf(keyTaps));
            EventLogger.logEvent("customized_sound", "sound", "try", params);
        }
        release();
    }

    /** Forgets the tracked sound without reporting it. */
    public final synchronized void release() {
        sound = null;
        applied = false;
        tryCount = 0;
        keyTaps = 0;
    }
}
