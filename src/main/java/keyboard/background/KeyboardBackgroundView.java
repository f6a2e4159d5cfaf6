/*
 * Builds and swaps the layers drawn behind the keyboard inside the bound root view. A background
 * ImageView sits at index 0. onBind refreshes its drawable from the theme, removes any video,
 * camera or parallax layer from the previous bind, and may insert a video player or parallax
 * surface directly above the image. startVideo loads the theme video with a fallback to the
 * theme's bundled file, and showCamera replaces those layers with a CameraX preview.
 * applyBlurredBackground puts a blurred copy on the image, made off the UI thread and cached. The
 * class is its own LifecycleOwner: onBind moves it to CREATED and onUnbind to DESTROYED, and
 * showCamera binds only while CREATED.
 */
package keyboard.background;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.common.AsyncTaskExecutor;
import app.ime.ActionTask;
import app.keyboard.ui.PanelAccess;
import app.setup.SetupActionRunnable;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.engine.gl.ParallaxSurfaceView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.plugin.view.VideoPlayer;
import com.yqritc.scalablevideoview.ScalableVideoView;
import image.matrix.ScalableType;
import parallax.ParallaxView;
import sensor.SensorData;
import theme.ThemeResourceProvider;
import theme3.BaseTheme;
import theme3.ThemeManager;
import view.binding.ItemBinding;
import util.BitmapUtil;
import util.DensityUtils;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

public final class KeyboardBackgroundView extends ItemBinding implements LifecycleOwner {
    /**
     * The theme's keyboardBackground drawable, set on the image and used as the blur source.
     */
    public Drawable backgroundDrawable;
    /**
     * Cached blur; null means it must be rebuilt, and resetBackgroundHeight nulls it whenever the
     * image height is recomputed.
     */
    public BitmapDrawable blurredDrawable;
    /**
     * This and preview are cleared by onUnbind, and showCamera binds only when both are set.
     */
    public CameraSelector cameraSelector;
    public PreviewView cameraPreview;
    public Preview preview;
    /**
     * Null when the theme has no background video, which lets onBind try the parallax branch
     * instead.
     */
    public Uri videoUri;
    public VideoPlayer videoPlayer;
    public ParallaxSurfaceView parallaxView;
    public ParallaxView parallaxTask;
    /**
     * Blur work runs on this shared pool so the UI thread is not blocked by drawing and blurring.
     */
    public final ThreadPoolExecutor executor = AsyncTaskExecutor.executor;
    /**
     * Reused by the fallback video path so the bundled video loops.
     */
    public LoopingPreparedListener preparedListener = new LoopingPreparedListener();
    /**
     * Lets CameraX tie the preview to this binding: CREATED while bound, DESTROYED after onUnbind.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public final void onBind(Object obj) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        this.videoUri = themeManager.currentTheme.getResourceUri("keyboardBackgroundVideo");
        this.backgroundDrawable = themeManager.getDrawableByName("keyboardBackground");
        // Removing old layers first keeps video, camera and parallax layers from stacking up
        // across rebinds.
        if (this.videoPlayer != null) {
            ((ViewGroup) this.itemView).removeView(this.videoPlayer);
            this.videoPlayer = null;
        }
        if (this.cameraPreview != null) {
            ((ViewGroup) this.itemView).removeView(this.cameraPreview);
            this.cameraPreview = null;
        }
        if (this.parallaxView != null) {
            ((ViewGroup) this.itemView).removeView(this.parallaxView);
            this.parallaxView = null;
        }
        // Creates and inserts the image if the root has none yet.
        ImageView backgroundView = getBackgroundView();
        backgroundView.setBackground(this.backgroundDrawable);
        // under the keys (the boards show a blurred copy): a video theme plays over its image (started by
        // InputViewController.onStartInputView); with a gyroscope and GL ES 2 a parallax theme moves its layers
        // (ActionTask applies the theme's image, or releases the view if it has none)
        ViewGroup root = (ViewGroup) this.itemView;
        if (!(root instanceof InputRootView)) {
            return;
        }
        // Overlays take the image's height and the same bottom-alignment rule that
        // getBackgroundView uses, so they cover exactly the image area.
        RelativeLayout.LayoutParams overImage = new RelativeLayout.LayoutParams(-1, backgroundView.getLayoutParams().height);
        overImage.addRule(12);
        SensorManager sensors = (SensorManager) root.getContext().getSystemService(Context.SENSOR_SERVICE);
        // Video wins over parallax, so a theme with a video never gets the parallax layer.
        if (this.videoUri != null) {
            this.videoPlayer = new VideoPlayer(root.getContext());
            this.videoPlayer.setSoundEffectsEnabled(false);
            // Index plus one places the layer right above the image and under every later child.
            root.addView(this.videoPlayer, root.indexOfChild(backgroundView) + 1, overImage);
        } else if (Build.VERSION.SDK_INT >= 23 && DensityUtils.isDeviceCapable(root.getContext())
                && sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            this.parallaxView = new ParallaxSurfaceView(root.getContext());
            root.addView(this.parallaxView, root.indexOfChild(backgroundView) + 1, overImage);
            // The parallax engine reads the gyroscope through a SensorData wrapper, and
            // releaseParallax frees it.
            this.parallaxTask = new ParallaxView(this.parallaxView, new SensorData(sensors), root.getContext());
            root.post(new ActionTask(this, 7));
        }
    }

    public final ImageView getBackgroundView() {
        // Looked up by id in the holder's root, so the image is normally created once per root; if
        // the root is not a ViewGroup, the new image is never attached and each call makes
        // another.
        ImageView imageView = (ImageView) this.holder.rootView.findViewById(R.id.keyboard_bg_imageview);
        if (imageView != null) {
            return imageView;
        }
        Resources resources = this.holder.getContext().getResources();
        // The height is the keyboard height with offset, computed from the suggestion strip
        // height, the same way resetBackgroundHeight computes it.
        int keyboardHeightWithOffset = PanelAccess.getKeyboardHeightWithOffset(resources.getDimensionPixelSize(R.dimen.suggestions_strip_height));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, keyboardHeightWithOffset);
        layoutParams.addRule(12);
        ImageView newImageView = new ImageView(this.itemView.getContext());
        newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        newImageView.setLayoutParams(layoutParams);
        newImageView.setId(R.id.keyboard_bg_imageview);
        View rootView = this.holder.rootView;
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(newImageView, 0);
        }
        return newImageView;
    }

    /**
     * Needs the player created by onBind; with a null player or an unreadable URI, the exception
     * is caught and nothing changes.
     */
    public final void startVideo() {
        try {
            this.videoPlayer.a();
            this.videoPlayer.a.setDataSource(this.itemView.getContext(), this.videoUri);
            // FIT_XY stretches the video to the player bounds, ignoring its aspect ratio.
            this.videoPlayer.setScalableType(ScalableType.FIT_XY);
            // On a playback error the bundled video is tried. If it loads, this listener is
            // replaced by BackgroundErrorListener and the looping listener is attached. Async
            // preparation then starts, and true marks the error as handled; otherwise the player
            // is hidden and false is returned.
            this.videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override // android.media.MediaPlayer.OnErrorListener
                public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Null when a later bind or showCamera has already removed the player.
                    View view = KeyboardBackgroundView.this.videoPlayer;
                    if (view != null) {
                        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                        // Fall back to the video bundled with the theme when the URI cannot be played
                        if (currentTheme instanceof ThemeResourceProvider) {
                            AssetFileDescriptor backgroundVideoFd = ((ThemeResourceProvider) currentTheme).getBackgroundVideoFd();
                            if (backgroundVideoFd != null) {
                                try {
                                    KeyboardBackgroundView.this.videoPlayer.f(backgroundVideoFd.getFileDescriptor(), backgroundVideoFd.getStartOffset(), backgroundVideoFd.getLength());
                                    KeyboardBackgroundView.this.videoPlayer.setOnErrorListener(new BackgroundErrorListener(KeyboardBackgroundView.this));
                                    KeyboardBackgroundView keyboardBackgroundView = KeyboardBackgroundView.this;
                                    ScalableVideoView scalableVideoView = keyboardBackgroundView.videoPlayer;
                                    LoopingPreparedListener loopingPreparedListener = keyboardBackgroundView.preparedListener;
                                    MediaPlayer player = scalableVideoView.a;
                                    if (player != null) {
                                        player.setOnPreparedListener(loopingPreparedListener);
                                        scalableVideoView.a.prepareAsync();
                                    }
                                    return true;
                                } catch (IOException ignored) {
                                }
                            }
                            view = KeyboardBackgroundView.this.videoPlayer;
                        }
                        // Reached when the theme is not a ThemeResourceProvider, has no bundled
                        // video, or loading that video throws IOException.
                        view.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onUnbind() {
        // Moving to DESTROYED also makes CameraX unbind the use cases bound to this owner.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        this.cameraSelector = null;
        this.preview = null;
        releaseParallax();
    }

    /**
     * Stops the engine before removing its surface; a second call finds both fields null and does
     * nothing.
     */
    public final void releaseParallax() {
        ParallaxView parallaxTask = this.parallaxTask;
        if (parallaxTask != null) {
            parallaxTask.release();
            this.parallaxTask = null;
        }
        ParallaxSurfaceView parallaxSurfaceView = this.parallaxView;
        if (parallaxSurfaceView != null) {
            ((ViewGroup) this.itemView).removeView(parallaxSurfaceView);
            this.parallaxView = null;
        }
    }

    /**
     * The first call adds a full-size PreviewView over the image and posts a SetupActionRunnable
     * for this view. Later calls bind the preview through ProcessCameraProvider only when the
     * selector and preview exist and the lifecycle is CREATED, and not if the preview is already
     * bound.
     */
    @RequiresApi(api = 21)
    public final void showCamera() {
        VideoPlayer videoPlayer = this.videoPlayer;
        if (videoPlayer != null) {
            ((ViewGroup) this.itemView).removeView(videoPlayer);
            this.videoPlayer = null;
        }
        ParallaxSurfaceView parallaxSurfaceView = this.parallaxView;
        if (parallaxSurfaceView != null) {
            ((ViewGroup) this.itemView).removeView(parallaxSurfaceView);
            this.parallaxView = null;
        }
        if (this.cameraPreview == null) {
            PreviewView previewView = new PreviewView(this.itemView.getContext());
            this.cameraPreview = previewView;
            previewView.setScaleType(PreviewView.ScaleType.FILL_START);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            ViewGroup viewGroup = (ViewGroup) this.itemView;
            int indexOfChild = viewGroup.indexOfChild(getBackgroundView());
            // The camera preview sits directly above the background image
            viewGroup.addView(this.cameraPreview, indexOfChild + 1, layoutParams);
            this.cameraPreview.post(new SetupActionRunnable(this, 6));
        } else if (this.cameraSelector != null && this.preview != null && this.lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
            try {
                // get() waits on the provider future, and any failure, binding included, is only
                // printed.
                ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) ProcessCameraProvider.getInstance(this.itemView.getContext()).get();
                if (!processCameraProvider.isBound(this.preview)) {
                    processCameraProvider.bindToLifecycle(this, this.cameraSelector, this.preview);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resizes the image to the current keyboard height and drops the cached blur, since that blur
     * was drawn for the old size.
     */
    public final void resetBackgroundHeight() {
        ImageView backgroundView = getBackgroundView();
        Resources resources = this.holder.getContext().getResources();
        int keyboardHeightWithOffset = PanelAccess.getKeyboardHeightWithOffset(resources.getDimensionPixelSize(R.dimen.suggestions_strip_height));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        layoutParams.height = keyboardHeightWithOffset;
        backgroundView.setLayoutParams(layoutParams);
        this.blurredDrawable = null;
    }

    @Override // androidx.lifecycle.LifecycleOwner
    @NonNull
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    public final void applyBlurredBackground() {
        // A height mismatch between image and root first resets the image, which also drops the
        // cache, so a cached blur is reused only while the heights agree.
        if (getBackgroundView().getHeight() != this.itemView.getHeight()) {
            resetBackgroundHeight();
        }
        BitmapDrawable bitmapDrawable = this.blurredDrawable;
        if (bitmapDrawable != null) {
            getBackgroundView().setBackground(this.blurredDrawable);
        } else {
            this.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                @RequiresApi(api = 17)
                public final void run() {
                    // Rechecked on the worker thread because another task may have filled the
                    // cache in the meantime.
                    if (KeyboardBackgroundView.this.blurredDrawable == null) {
                        Drawable drawable = KeyboardBackgroundView.this.backgroundDrawable;
                        // Only bitmap and nine-patch backgrounds are blurred; any other drawable
                        // leaves the cache null and the image as it was.
                        if (drawable != null && (drawable instanceof BitmapDrawable) || (drawable instanceof NinePatchDrawable)) {
                            int width = KeyboardBackgroundView.this.itemView.getWidth();
                            int height = KeyboardBackgroundView.this.itemView.getHeight();
                            // Before layout the view reports 0, so the sizes come from PanelAccess
                            // instead.
                            if (width == 0 || height == 0) {
                                width = PanelAccess.getKeyboardViewHeight();
                                height = PanelAccess.getKeyboardTotalHeight();
                            }
                            // Draw at a third of the size before blurring
                            int scaledWidth = (int) (width * 0.33333334f);
                            int scaledHeight = (int) (height * 0.33333334f);
                            try {
                                // Example: a 1080 by 720 view gives a 360 by 240 bitmap; a side
                                // under 3 px gives 0, createBitmap throws, and the catch prints
                                // it.
                                Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                // The drawable is detached from its view while its bounds are set
                                // to the small canvas, then reattached to the background image
                                // after drawing.
                                KeyboardBackgroundView.this.backgroundDrawable.setCallback(null);
                                KeyboardBackgroundView.this.backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                KeyboardBackgroundView.this.backgroundDrawable.draw(canvas);
                                Bitmap blurred = BitmapUtil.blur(KeyboardBackgroundView.this.itemView.getContext(), bitmap, 25.0f);
                                KeyboardBackgroundView.this.blurredDrawable = new BitmapDrawable(KeyboardBackgroundView.this.itemView.getResources(), blurred);
                                // Recycles the small source only when blur returned a different
                                // bitmap, so a result made in place stays usable.
                                if (bitmap != blurred) {
                                    bitmap.recycle();
                                }
                                KeyboardBackgroundView keyboardBackgroundView = KeyboardBackgroundView.this;
                                keyboardBackgroundView.backgroundDrawable.setCallback(keyboardBackgroundView.getBackgroundView());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Posted back to the UI thread, which owns the views; it also runs after a
                    // failed blur, and then changes nothing.
                    KeyboardBackgroundView.this.itemView.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            KeyboardBackgroundView keyboardBackgroundView = KeyboardBackgroundView.this;
                            if (keyboardBackgroundView.blurredDrawable != null) {
                                keyboardBackgroundView.getBackgroundView().setBackground(KeyboardBackgroundView.this.blurredDrawable);
                            }
                        }
                    });
                }
            });
        }
    }
}
