/*
 * Drives a preview of a keyboard theme identified by a package name. The constructor looks up the
 * views in a given layout, picks the installed APK theme for the package or else a default theme,
 * and styles the key popup text from that theme. setupVideo prepares the theme's background video,
 * whose listeners start looping playback and hide the still background, or fall back when playback
 * fails. loadParallaxImage feeds the theme's parallax image to engineView, and hidePopup and
 * scheduleHide manage the pressed-key popup through a main-thread handler.
 */
package app.preview;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.h_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.engine.gl.ParallaxSurfaceView;
import com.bralerix.plugin.gravity.GravityView;
import com.bralerix.plugin.keyboard.Keyboard;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.VideoPlayer;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.util.Random;

import gravity.GravitySensorController;
import parallax.ParallaxView;
import image.matrix.ScalableType;
import app.setup.SetupActionRunnable;
import keyboard.theme.ThemeSkin;
import theme3.ThemeManager;

public final class KeyboardPreview {
    public final RelativeLayout container;
    public final Context context;
    public final h_2 hideRunnable;
    public final ImageView backgroundImage;
    public final Handler handler;
    public final KeyboardView keyboardView;
    public final Random random;
    public final SetupActionRunnable resetRunnable;
    public final String packageName;

    public final ThemeSkin keyboardHelper;
    public Keyboard.Key keyPopup;
    public VideoPlayer videoPlayer;
    public boolean playing;

    public Keyboard keyboard;

    public final TextView popupText;
    public Uri videoUri;
    public final VideoPreparedListener preparedListener;

    public final View stripeView;
    public final ImageView moreOptionImage;
    public final ImageView stickerImage;
    public GravitySensorController themeResources;
    public ParallaxView engineView;
    public ParallaxSurfaceView parallaxView;
    public GravityView gravityView;

    public KeyboardPreview(View view, String packageName) {
        this.packageName = packageName;

        // The application context is kept instead of the view's own, so the preview holds a
        // context that outlives any activity the view belongs to.
        Context applicationContext = view.getContext().getApplicationContext();

        this.context = applicationContext;

        View containerView = view.findViewById(R.id.KeyboardContainer);

        this.container = (RelativeLayout) containerView;

        View backgroundView = view.findViewById(R.id.keyboardBackgroundIV);

        this.backgroundImage = (ImageView) backgroundView;

        View keyboardContentView = view.findViewById(R.id.keyboardView);

        this.keyboardView = (KeyboardView) keyboardContentView;

        View popupView = view.findViewById(R.id.keyPopupTV);

        this.popupText = (TextView) popupView;

        View stripe = view.findViewById(R.id.stripeView);

        this.stripeView = stripe;

        View moreOptionView = view.findViewById(R.id.moreOptionIV);

        this.moreOptionImage = (ImageView) moreOptionView;

        View stickerView = view.findViewById(R.id.stickerIV);

        this.stickerImage = (ImageView) stickerView;
        ThemeSkin apkTheme = ThemeManager.SingletonHolder.INSTANCE.findApkTheme(packageName);
        // When findApkTheme returns null, a default theme built from the application context is
        // used instead.
        this.keyboardHelper = apkTheme != null ? apkTheme : ThemeManager.SingletonHolder.INSTANCE.createDefaultApkTheme(this.context);
        // Bound to the main looper so the delayed hide runs on the UI thread, whichever thread
        // built the preview.
        this.handler = new Handler(Looper.getMainLooper());
        this.random = new Random();
        this.hideRunnable = new h_2(this, 2);
        this.resetRunnable = new SetupActionRunnable(this, 7);
        this.preparedListener = new VideoPreparedListener(this);
        Object keyTypeface = this.keyboardHelper.colorPalette.extras.get("keyTypeface");
        // The theme may give a typeface style as an Integer under keyTypeface; otherwise style 0,
        // Typeface.NORMAL, is used. For example, extras holding 1 give the default bold face.
        Typeface typeface = keyTypeface instanceof Integer ? Typeface.defaultFromStyle((Integer) keyTypeface) : null;
        if (typeface == null) {
            typeface = Typeface.defaultFromStyle(0);
        }
        this.popupText.setBackground(this.keyboardHelper.getDrawable2("keyboard_key_feedback_background"));
        this.popupText.setTextColor(this.keyboardHelper.getIntValue("keyPreviewTextColor"));
        this.popupText.setTypeface(typeface);
    }

    public final void setupVideo() {
        // Both the URI and the player must be assigned from outside before this call; if either is
        // null nothing happens.
        if (this.videoUri != null && this.videoPlayer != null) {
            // Any exception inside this block is caught and dropped, so setup returns normally and
            // backgroundImage stays as it was.
            try {
                Context context = this.context;
                Uri uri = this.videoUri;

                ScalableVideoView videoView = this.videoPlayer;
                videoView.a();
                videoView.a.setDataSource(context, uri);

                videoView = this.videoPlayer;
                videoView.setScalableType(ScalableType.FIT_XY);

                VideoPlayer player = this.videoPlayer;
                // The first failure of this URI goes to VideoErrorListener, which may retry with
                // the theme pack's own video file.
                player.setOnErrorListener(new VideoErrorListener(this));

                videoView = this.videoPlayer;
                VideoPreparedListener videoPreparedListener = this.preparedListener;

                MediaPlayer mp = videoView.a;
                // Preparation is asynchronous; VideoPreparedListener starts looped playback and
                // hides the still background once it completes.
                if (mp != null) {
                    mp.setOnPreparedListener(videoPreparedListener);
                    videoView.a.prepareAsync();
                }
            } catch (Exception exception) {

            }
        }
    }

    /** Loads the theme's parallax layers into the gyroscope view (off the main thread: the bitmaps are decoded). */
    public final void loadParallaxImage() {
        ParallaxImage parallaxImage = this.keyboardHelper.getParallaxImage();
        // Does nothing when the theme has no parallax image or engineView has not been assigned.
        if (parallaxImage != null && this.engineView != null) {
            this.engineView.applyImage(parallaxImage);
        }
    }

    public final void hidePopup() {
        // Unpresses the key that owns the popup and redraws the keyboard so its pressed state
        // disappears.
        if (this.keyPopup != null) {
            Keyboard.Key key = this.keyPopup;
            key.pressed = false;
            this.keyboardView.invalidate();
            this.keyPopup = null;
        }
        // 8 is View.GONE; the popup text is hidden even when no key was recorded.
        this.popupText.setVisibility(8);
    }

    public final void scheduleHide() {
        // While playing is true, further calls post nothing; a keyboard must be set before any
        // hide is scheduled.
        if (!this.playing && this.keyboard != null) {
            this.playing = true;
            Handler handler = this.handler;
            h_2 runnable = this.hideRunnable;
            // hideRunnable runs 300 ms later on the main thread.
            handler.postDelayed(runnable, 300L);
        }
    }
}
