/*
 * Handles the first failure of the preview video by retrying with the background video file from
 * the theme pack for the preview's package. On retry it installs VideoErrorFallback, so another
 * failure only hides the player, and reuses the preview's prepared listener to start playback.
 * With no pack theme nothing changes; with no file, or an IOException, the player is hidden.
 */
package app.preview;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.bralerix.plugin.view.VideoPlayer;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

import theme.ThemeResourceProvider;
import theme3.ThemeManager;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final KeyboardPreview preview;

    public VideoErrorListener(KeyboardPreview keyboardPreview) {
        this.preview = keyboardPreview;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        ThemeManager singletonHolder = ThemeManager.SingletonHolder.INSTANCE;
        ThemeResourceProvider packTheme = singletonHolder.findPackTheme(this.preview.packageName);
        if (packTheme != null) {
            AssetFileDescriptor backgroundVideoFd = packTheme.getBackgroundVideoFd();
            if (backgroundVideoFd != null) {
                try {
                    ScalableVideoView videoView = this.preview.videoPlayer;
                    videoView.f(backgroundVideoFd.getFileDescriptor(), backgroundVideoFd.getStartOffset(), backgroundVideoFd.getLength());
                    VideoPlayer player = this.preview.videoPlayer;
                    // The listener is swapped before preparing, so a failure of the fallback file
                    // hides the player instead of retrying again.
                    player.setOnErrorListener(new VideoErrorFallback(this.preview));
                    ScalableVideoView preparingView = this.preview.videoPlayer;
                    VideoPreparedListener preparedListener = this.preview.preparedListener;
                    MediaPlayer innerPlayer = preparingView.a;
                    if (innerPlayer != null) {
                        innerPlayer.setOnPreparedListener(preparedListener);
                        preparingView.a.prepareAsync();
                    }
                    // false tells MediaPlayer the error was not handled, so it then calls its
                    // completion listener if one is set.
                    return false;
                } catch (IOException ignored) {
                }
            }
            View videoPlayer = this.preview.videoPlayer;
            // 8 is View.GONE, so whatever lies beneath the player, such as the still background,
            // stays visible.
            videoPlayer.setVisibility(8);
        }
        return false;
    }
}
