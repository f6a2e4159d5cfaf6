/*
 * Error handler for the fallback background video: it hides KeyboardBackgroundView's player and
 * returns false, so MediaPlayer treats the error as unhandled and also calls its completion
 * listener.
 */
package keyboard.background;

import android.media.MediaPlayer;
import android.view.View;

public final class BackgroundErrorListener implements MediaPlayer.OnErrorListener {
    public final KeyboardBackgroundView backgroundView;

    public BackgroundErrorListener(KeyboardBackgroundView keyboardBackgroundView) {
        this.backgroundView = keyboardBackgroundView;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.backgroundView.videoPlayer.setVisibility(View.GONE);
        return false;
    }
}
