/*
 * Starts a prepared MediaPlayer with looping on, so the background video repeats until stopped.
 */
package keyboard.background;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
