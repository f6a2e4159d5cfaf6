/*
 * Starts the preview video once the player is prepared, looping it and hiding the still background
 * image (8 is View.GONE) so the video shows through.
 */
package app.preview;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final KeyboardPreview preview;

    public VideoPreparedListener(KeyboardPreview keyboardPreview) {
        this.preview = keyboardPreview;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        this.preview.backgroundImage.setVisibility(8);
    }
}
