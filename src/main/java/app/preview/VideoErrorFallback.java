/*
 * Handles a failure of the fallback video by hiding the preview's video player; returning false
 * tells MediaPlayer the error was not handled.
 */
package app.preview;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoErrorFallback implements MediaPlayer.OnErrorListener {
    public final KeyboardPreview preview;

    public VideoErrorFallback(KeyboardPreview keyboardPreview) {
        this.preview = keyboardPreview;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        View videoPlayer = this.preview.videoPlayer;
        // 8 is View.GONE.
        videoPlayer.setVisibility(8);
        return false;
    }
}
