// Stand-in for com.yqritc:android-scalablevideoview's ScalableVideoView (not served): the members the tree calls, under the short names it uses.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.FileDescriptor;
import java.io.IOException;

import image.matrix.PivotMatrixFactory;
import image.matrix.ScalableType;
import image.matrix.Size;

/** A TextureView that plays a MediaPlayer's video, scaled by its ScalableType. */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /** The media player, made by a(). */
    public MediaPlayer a;
    protected ScalableType scalableType = ScalableType.NONE;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** Makes the media player, or resets the one there is. */
    public void a() {
        if (a == null) {
            a = new MediaPlayer();
            a.setOnVideoSizeChangedListener(this);
            setSurfaceTextureListener(this);
            if (isAvailable()) {
                a.setSurface(new Surface(getSurfaceTexture()));
            }
        } else {
            a.reset();
        }
    }

    /** Whether the video is playing. */
    public boolean b() {
        return a.isPlaying();
    }

    /** Starts the video. */
    public void c() {
        a.start();
    }

    /** Stops the video. */
    public void d() {
        a.stop();
    }

    /** Sets the video to a part of a file. */
    public void f(FileDescriptor fd, long offset, long length) throws IOException {
        a();
        a.setDataSource(fd, offset, length);
    }

    /** Pauses the video. */
    public void g() {
        a.pause();
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        if (a != null) {
            scaleVideoSize(a.getVideoWidth(), a.getVideoHeight());
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        a.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        a.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        a.setOnInfoListener(listener);
    }

    private void scaleVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (scalableType == ScalableType.FIT_XY) {
            setTransform(new Matrix());
        } else {
            Matrix matrix = new PivotMatrixFactory(new Size(getWidth(), getHeight()), new Size(videoWidth, videoHeight))
                    .scaleMatrix((float) videoWidth / getWidth(), (float) videoHeight / getHeight(), 0f, 0f);
            setTransform(matrix);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        scaleVideoSize(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (a != null) {
            a.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (a != null) {
            if (a.isPlaying()) {
                a.stop();
            }
            a.release();
            a = null;
        }
    }
}
