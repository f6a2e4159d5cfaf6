/*
 * A KeySound variant whose playRepeat stops the previous stream and starts a pooled sound,
 * retrying after a delay when SoundPool does not start it. playingId and retryCount are static, so
 * every instance shares the stream to be stopped and the retry budget.
 */
package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public final class RepeatSound extends KeySound {
    public static int playingId;
    public static int retryCount;

    /**
     * Loads the pool IDs through KeySound and then sets audioManager, so the inherited play uses
     * system effects while playRepeat uses the pool.
     */
    public RepeatSound(SoundPool soundPool, Context context, String str, AudioManager audioManager) {
        super(soundPool, context, str);
        this.audioManager = audioManager;
    }

    public RepeatSound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager) {
        super(keySound, context, soundPool, audioManager);
    }

    public RepeatSound(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is identity only.
        return (obj instanceof RepeatSound) && this == obj;
    }

    // Stops the previous stream and plays the sound, retrying up to twice if it did not start
    public final void playRepeat(int i) {
        // Stopping by the shared ID cuts off a stream started by any instance.
        if (playingId != 0) {
            this.soundPool.stop(playingId);
        }
        // SoundPool.play returns 0 when no stream started; soundPool must already be set.
        playingId = this.soundPool.play(i, this.volume, this.volume, 0, 0, 1.0f);

        if (playingId == 0) {
            if (retryCount < 2) {
                retryCount++;
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; the retry runs 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RepeatSound.this.playRepeat(i);
                    }
                }, 200);
                return;
            }
            return;
        }
        // The count is reset only after a successful start, so once two retries are used up, later
        // failures are not retried until some play succeeds.
        retryCount = 0;
    }
}
