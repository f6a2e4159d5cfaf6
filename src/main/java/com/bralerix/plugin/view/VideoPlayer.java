/*
 * Wraps ScalableVideoView so that every overridden playback call and listener setter is skipped
 * while the MediaPlayer field a is null. When the surface texture is destroyed it stops, releases
 * and drops that player, so calls after that point do nothing.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.yqritc.scalablevideoview.ScalableVideoView;

public class VideoPlayer extends ScalableVideoView {
    public VideoPlayer(Context context) {
        super(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean b() {
        if (a != null) return super.b();
        return false;
    }

    @Override
    public final void c() {
        if (a != null) super.c();
    }

    @Override
    public final void d() {
        if (a != null) super.d();
    }

    @Override
    public final void g() {
        if (a != null) super.g();
    }

    public MediaPlayer getMediaPlayer() {
        return a;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (a != null) {
            a.stop();
            a.release();
            a = null;
        }
        return false;
    }

    @Override
    public void setOnCompletionListener(@Nullable MediaPlayer.OnCompletionListener lis) {
        if (a != null) super.setOnCompletionListener(lis);
    }

    @Override
    public void setOnErrorListener(@Nullable MediaPlayer.OnErrorListener lis) {
        if (a != null) super.setOnErrorListener(lis);
    }

    @Override
    public void setOnInfoListener(@Nullable MediaPlayer.OnInfoListener lis) {
        if (a != null) super.setOnInfoListener(lis);
    }
}
