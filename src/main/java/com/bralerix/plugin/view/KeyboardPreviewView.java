/*
 * Builds and runs a keyboard theme preview inside this layout. set() creates a KeyboardPreview
 * controller for a theme string. The first onLayout after that builds the preview from the
 * controller's skin: strip and background drawables, a Keyboard scaled to the container width, and
 * optional gravity-icon, background-video and gyroscope-parallax layers inserted into the
 * container. resume() and pause() start and stop the sensor listener, video and parallax engine
 * through the controller, and detaching drops pending callbacks and releases the parallax engine.
 * The paused flag is true while running, so each of resume() and pause() is skipped when already
 * in its target state.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.engine.gl.ParallaxSurfaceView;
import com.bralerix.plugin.gravity.GravityView;
import com.bralerix.plugin.keyboard.Keyboard;
import com.bralerix.plugin.keyboard.KeyboardView;
import keyboard.theme.KeyboardConfig;
import keyboard.theme.ThemeSkin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import theme.ThemeResourceProvider;
import gravity.GravitySensorController;
import gravity.GravityState;
import kotlin.jvm.internal.Intrinsics;
import theme3.ThemeManager;
import parallax.ParallaxView;
import app.preview.KeyboardPreview;
import app.preview.ThemeKeyMap;
import sensor.SensorData;
import text.TextBuilder;
import util.DensityUtils;

public final class KeyboardPreviewView extends RelativeLayout {
    /**
     * Set false by set() and true at the end of the first onLayout, so the preview is built once
     * per controller and later layout passes only call super.
     */
    public boolean laidOut;

    /**
     * Null until set() is called, and every method checks it, so pause, resume, detach and layout
     * do nothing to the preview before a theme is set.
     */
    public KeyboardPreview controller;
    /**
     * Despite the name, true after resume() and false after pause() or detach.
     */
    public boolean paused;

    public KeyboardPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns the same flag as getHasResume, so both report true while the preview is running.
     */
    public final boolean getHasPause() {
        return this.paused;
    }

    public final boolean getHasResume() {
        return this.paused;
    }

    /**
     * Only acts after a resume(). The accelerometer listener is unregistered only when the
     * controller has a gravity view, a sensor manager and registered set, so a preview without a
     * gravity layer skips this step.
     */
    public final void pause() {
        if (!getHasResume()) {
            return;
        }
        KeyboardPreview keyboardPreview = this.controller;
        if (keyboardPreview != null) {
            GravitySensorController orCreateThemeResources = keyboardPreview.themeResources;
            if (orCreateThemeResources != null) {
                GravityView gravityView = orCreateThemeResources.gravityView;
                if (gravityView != null && orCreateThemeResources.sensorManager != null &&
                        orCreateThemeResources.registered) {
                    GravityState state = gravityView.gravityState;
                    // The gravity state's redraw flag is cleared and its container invalidated
                    // before the listener is removed.
                    state.needsRedraw = false;
                    state.container.invalidate();
                    orCreateThemeResources.sensorManager
                        .unregisterListener(
                            orCreateThemeResources.sensorListener,
                            orCreateThemeResources.accelerometer);
                    // Clearing registered means a second pause() does not unregister again.
                    orCreateThemeResources.registered = false;
                }
            }
            VideoPlayer videoPlayer = keyboardPreview.videoPlayer;
            // g() is called only when b() returns true, and VideoPlayer.b() returns false whenever
            // it has no MediaPlayer.
            if (videoPlayer != null && videoPlayer.b()) {
                VideoPlayer videoPlayer2 = keyboardPreview.videoPlayer;
                Intrinsics.checkNotNull(videoPlayer2);
                videoPlayer2.g();
            }
            ParallaxView parallaxView = keyboardPreview.engineView;
            if (parallaxView != null) {
                parallaxView.pause();
            }
        }
        if (keyboardPreview != null) {
            keyboardPreview.playing = false;
            keyboardPreview.hidePopup();
            // A null token removes every queued callback and message, so nothing scheduled
            // earlier, such as by scheduleHide(), runs while paused.
            keyboardPreview.handler.removeCallbacksAndMessages(null);
        }
        this.paused = false;
    }

    /**
     * Mirror of pause(): returns if already running, restarts sensor listening, sets the video up
     * again, resumes the parallax engine, then reschedules through scheduleHide().
     */
    public final void resume() {
        if (this.paused) {
            return;
        }
        KeyboardPreview keyboardPreview = this.controller;
        if (keyboardPreview != null) {
            GravitySensorController orCreateThemeResources = keyboardPreview.themeResources;
            if (orCreateThemeResources != null) {
                orCreateThemeResources.startListening();
            }
            keyboardPreview.setupVideo();
            ParallaxView parallaxView = keyboardPreview.engineView;
            if (parallaxView != null) {
                parallaxView.resume();
            }
        }
        if (keyboardPreview != null) {
            keyboardPreview.scheduleHide();
        }
        this.paused = true;
    }

    /**
     * Replaces the controller and clears laidOut so the next layout pass rebuilds the preview for
     * the new theme; no layout is requested here, so the build waits for one.
     */
    public final void set(String str) {
        this.laidOut = false;
        this.controller = new KeyboardPreview(this, str);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears pending work, releases the parallax engine and resets paused, so a later resume()
        // runs its full restart instead of returning early.
        super.onDetachedFromWindow();
        KeyboardPreview keyboardPreview = this.controller;
        if (keyboardPreview != null) {
            keyboardPreview.playing = false;
            keyboardPreview.hidePopup();
            keyboardPreview.handler.removeCallbacksAndMessages(null);
        }
        if (keyboardPreview != null) {
            keyboardPreview.handler.removeCallbacksAndMessages(null);
            ParallaxView parallaxView = keyboardPreview.engineView;
            if (parallaxView != null) {
                parallaxView.release();
            }
        }
        this.paused = false;
    }

    @Override
    public final void onLayout(boolean z10, int i10, int i11, int i12, int i13) {
        super.onLayout(z10, i10, i11, i12, i13);
        if (!this.laidOut) {
            KeyboardPreview keyboardPreview = this.controller;
            if (keyboardPreview != null) {
                Drawable drawableByName = keyboardPreview.keyboardHelper
                    .getDrawableByName("suggestionStripBackground");
                keyboardPreview.stripeView.setBackground(drawableByName);
                int defaultColor = keyboardPreview.keyboardHelper.getIntValue("colorSuggested");
                // A colorSuggested of 0 falls back to the app's color resource; a theme value of
                // fully transparent black is therefore also replaced.
                if (defaultColor == 0) {
                    defaultColor = ContextCompat
                        .getColor(keyboardPreview.context, R.color.SuggestionStripView_colorSuggested);
                }
                // LightingColorFilter(color, 0) multiplies each RGB channel by the color and adds
                // nothing, tinting both icons with the suggestion color.
                keyboardPreview.moreOptionImage
                    .setColorFilter(new LightingColorFilter(defaultColor, 0));
                keyboardPreview.stickerImage
                    .setColorFilter(new LightingColorFilter(defaultColor, 0));
                Resources resources = keyboardPreview.context.getResources();
                // Example: a container 1100 px wide with 10 px padding on each side gives width
                // 1080; with keyboardWidth 360 px and keyboardHeight 240 px, f10 is 3.0 and the
                // Keyboard is 1080 x 720, keeping the dimens' aspect ratio.
                int width = (keyboardPreview.container.getWidth() -
                    keyboardPreview.container.getPaddingLeft()) -
                    keyboardPreview.container.getPaddingRight();
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.keyboardWidth);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.keyboardHeight);
                float f = (float) width;
                float f10 = f / ((float) dimensionPixelSize);
                Keyboard keyboard = new Keyboard(
                    keyboardPreview.context,
                    (int) (((float) dimensionPixelSize) * f10),
                    (int) (((float) dimensionPixelSize2) * f10));
                keyboardPreview.keyboard = keyboard;
                KeyboardView keyboardView2 = keyboardPreview.keyboardView;
                ThemeSkin keyboardHelper = keyboardPreview.keyboardHelper;
                // The KeyboardView gets the new layout and skin plus freshly loaded metrics;
                // requestLayout and invalidate then make it measure and draw with them.
                keyboardView2.layout = keyboard;
                keyboardView2.skin = keyboardHelper;
                Drawable drawableByName2 = keyboardHelper.getDrawableByName("keyBackground");
                keyboardView2.keyBackground = drawableByName2;
                if (drawableByName2 != null) {
                    // Copies the drawable's padding into keyBackgroundPadding; without a
                    // keyBackground drawable the rect keeps whatever values it already held.
                    drawableByName2.getPadding(keyboardView2.keyBackgroundPadding);
                }
                Resources resources2 = keyboardView2.getResources();
                keyboardView2.hintLetterPadding =
                    resources2.getDimensionPixelSize(R.dimen.key_hint_letter_padding);
                keyboardView2.hintLetterVerticalPadding =
                    resources2.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding);
                // getFraction with base and parent base of 1 returns the fraction itself as a
                // plain multiplier.
                keyboardView2.letterRatio = resources2.getFraction(R.fraction.key_letter_ratio, 1, 1);
                keyboardView2.labelRatio = resources2.getFraction(R.fraction.key_label_ratio, 1, 1);
                keyboardView2.hintLetterRatio =
                    resources2.getFraction(R.fraction.key_hint_letter_ratio, 1, 1);
                // -1 is opaque white as an ARGB int, and labels are centered on their x
                // coordinate.
                keyboardView2.paint.setColor(-1);
                keyboardView2.paint.setTextAlign(Paint.Align.CENTER);
                keyboardView2.requestLayout();
                keyboardView2.invalidate();
                keyboardPreview.backgroundImage.setImageDrawable(
                    keyboardPreview.keyboardHelper
                        .getDrawableByName("keyboardBackground"));
                // The gravity layer is built only once per controller and only when the theme
                // config lists at least one icon.
                if (keyboardPreview.gravityView == null) {
                    KeyboardConfig.GravityConfig layoutConfig = keyboardPreview.keyboardHelper
                        .config.gravityKeyboard;
                    if (layoutConfig == null ? false : layoutConfig.icons.size() > 0) {
                        keyboardPreview.gravityView =
                            new GravityView(keyboardPreview.context, null);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the layer spans the full
                        // width and wraps its height.
                        RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(-1, -2);
                        KeyboardConfig.GravityConfig layoutConfig2 = keyboardPreview.keyboardHelper
                            .config.gravityKeyboard;
                        // RelativeLayout rule 6 is ALIGN_TOP and 3 is BELOW, so a fullScreen layer
                        // starts at the strip's top and otherwise just under it. Rule 8 aligns its
                        // bottom with the keyboard background.
                        layoutParams.addRule(
                            (layoutConfig2 == null ? false : layoutConfig2.fullScreen) ? 6 : 3,
                            R.id.stripeView);
                        layoutParams.addRule(8, R.id.keyboardBackgroundIV);
                        // Inserting at the keyboard view's index puts the layer just before the
                        // keys in drawing order; aboveButtons moves it one slot later so it draws
                        // over them.
                        int indexOfChild = keyboardPreview.container.indexOfChild(keyboardPreview.keyboardView);
                        KeyboardConfig.GravityConfig layoutConfig3 = keyboardPreview.keyboardHelper
                            .config.gravityKeyboard;
                        if (layoutConfig3 == null ? false : layoutConfig3.aboveButtons) {
                            indexOfChild++;
                        }
                        keyboardPreview.container.addView(
                            keyboardPreview.gravityView,
                            indexOfChild,
                            layoutParams);
                        // The sensor controller shares the gravity view and takes the system
                        // sensor manager and its default sensor of type 1, the accelerometer. With
                        // no sensor service no icons are added, but startListening() is still
                        // called below.
                        GravitySensorController orCreateThemeResources = new GravitySensorController();
                        keyboardPreview.themeResources = orCreateThemeResources;
                        Context context = keyboardPreview.context;
                        ThemeSkin keyboardHelper2 = keyboardPreview.keyboardHelper;
                        GravityView gravityView = orCreateThemeResources.gravityView = keyboardPreview.gravityView;
                        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                        orCreateThemeResources.sensorManager = sensorManager;
                        if (sensorManager != null) {
                            orCreateThemeResources.accelerometer =
                                sensorManager.getDefaultSensor(1);
                            FrameLayout.LayoutParams layoutParams2 =
                                new FrameLayout.LayoutParams(-2, -2);
                            // 17 is Gravity.CENTER, so each icon starts centered in the gravity
                            // view; all icons share this one params object.
                            layoutParams2.gravity = 17;
                            KeyboardConfig.GravityConfig layoutConfig4 = keyboardHelper2.config.gravityKeyboard;
                            for (KeyboardConfig.IconConfig gravityItem : layoutConfig4 == null
                                    ? new ArrayList<KeyboardConfig.IconConfig>() : (List<KeyboardConfig.IconConfig>) layoutConfig4.icons) {
                                ImageView imageView = new ImageView(context);
                                String image = gravityItem.name;
                                KeyboardConfig themeData = keyboardHelper2.config;
                                // Drawables are cached per image name in the theme data.
                                Drawable drawable;
                                if (themeData.drawableCache.containsKey(image)) {
                                    drawable = (Drawable) themeData.drawableCache.get(image);
                                } else {
                                    // A null drawable is not cached, so the lookup is tried again
                                    // on the next build, and the ImageView is left without an
                                    // image.
                                    drawable = keyboardHelper2.getDrawable2(image);
                                    if (drawable != null) {
                                        themeData.drawableCache.put(image, drawable);
                                    }
                                }
                                imageView.setImageDrawable(drawable);
                                // Each icon carries its shape flag and density as view tags under
                                // fixed ids.
                                imageView.setTag(R.id.gravity_keyboard_view_circle_tag,
                                    Boolean.valueOf(gravityItem.shape));
                                imageView.setTag(R.id.gravity_keyboard_view_density_tag,
                                    Float.valueOf(gravityItem.density));
                                gravityView.addView(imageView, layoutParams2);
                            }
                        }
                        GravitySensorController orCreateThemeResources2 =
                            keyboardPreview.themeResources;
                        Intrinsics.checkNotNull(orCreateThemeResources2);
                        orCreateThemeResources2.startListening();
                    }
                }
                // The video layer is set up only once. Its URI is looked up in this order: a pack
                // theme found by ThemeManager, then an installed APK theme, then a raw resource in
                // this app's own package; when none applies the URI is null and no video view is
                // added.
                if (keyboardPreview.videoPlayer == null) {
                    ThemeSkin videoSkin = keyboardPreview.keyboardHelper;
                    Uri backgroundVideoUri;
                    // Without a keyMap entry for keyboardBackgroundVideo no lookup is done at all.
                    if (ThemeKeyMap.keyMap.containsKey("keyboardBackgroundVideo")) {
                        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
                        ThemeResourceProvider downloadedTheme = themeManager.findPackTheme(videoSkin.packageName);
                        if (downloadedTheme != null) {
                            backgroundVideoUri = downloadedTheme.getResourceUri("keyboardBackgroundVideo");
                        } else {
                            ThemeSkin installedTheme = themeManager.findApkTheme(videoSkin.packageName);
                            if (installedTheme != null) {
                                backgroundVideoUri = installedTheme.resources
                                    .getRawResourceUri(ThemeKeyMap.getResourceName("keyboardBackgroundVideo"));
                            } else {
                                String videoName = ThemeKeyMap.getResourceName("keyboardBackgroundVideo");
                                int identifier;
                                try {
                                    // Looks up "package:raw/name" in this app's resources;
                                    // getIdentifier returns 0 when nothing matches, and any
                                    // exception is also mapped to 0.
                                    identifier = videoSkin.context.getPackageManager()
                                        .getResourcesForApplication(videoSkin.context.getPackageName())
                                        .getIdentifier(videoSkin.context.getPackageName() + ":raw/" + videoName,
                                            null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    identifier = 0;
                                }
                                if (identifier > 0) {
                                    backgroundVideoUri = Uri.parse(TextBuilder.start("android.resource://")
                                        .append(videoSkin.context.getPackageName())
                                        .append("/").append(identifier).toString());
                                } else {
                                    backgroundVideoUri = null;
                                }
                            }
                        }
                    } else {
                        backgroundVideoUri = null;
                    }
                    // The URI is stored even when null, before deciding whether to create the
                    // player.
                    keyboardPreview.videoUri = backgroundVideoUri;
                    if (backgroundVideoUri != null) {
                        keyboardPreview.videoPlayer =
                            new VideoPlayer(keyboardPreview.context);
                        keyboardPreview.videoPlayer.setSoundEffectsEnabled(false);
                        // The video fills its slot and rules 6 and 8 align its top and bottom with
                        // the background image. Inserting right after the background image draws
                        // the video over it.
                        RelativeLayout.LayoutParams layoutParams3 =
                            new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams3.addRule(6, R.id.keyboardBackgroundIV);
                        layoutParams3.addRule(8, R.id.keyboardBackgroundIV);
                        ViewGroup container = keyboardPreview.container;
                        container.addView(
                            keyboardPreview.videoPlayer,
                            container.indexOfChild(keyboardPreview.backgroundImage) + 1,
                            layoutParams3);
                        keyboardPreview.setupVideo();
                    }
                }
                // The parallax layer needs API 23 or later, a valid parallax config, no existing
                // parallax view, a device capability check, and, below, a gyroscope.
                if (Build.VERSION.SDK_INT >= 23 &&
                    keyboardPreview.keyboardHelper.config.isParallaxValid() &&
                    keyboardPreview.parallaxView == null &&
                    DensityUtils.isDeviceCapable(keyboardPreview.context)) {
                    Context context2 = keyboardPreview.context;
                    boolean hasGyroscope = false;
                    Object systemService2 = context2.getSystemService("sensor");
                    if (systemService2 != null) {
                        // Sensor type 4 is the gyroscope.
                        Iterator<Sensor> it3 = ((SensorManager) systemService2).getSensorList(-1).iterator();
                        while (it3.hasNext()) {
                            if (it3.next().getType() == 4) {
                                hasGyroscope = true;
                                break;
                            }
                        }
                    }
                    if (hasGyroscope) {
                        Object systemService3 = keyboardPreview.context.getSystemService("sensor");
                        if (systemService3 != null) {
                            SensorManager sensorManager2 = (SensorManager) systemService3;
                            KeyboardPreview keyboardPreview2 = keyboardPreview;
                            SensorData gyroSensor =
                                new SensorData(sensorManager2);
                            keyboardPreview2.parallaxView =
                                new ParallaxSurfaceView(
                                    keyboardPreview2.context,
                                    (AttributeSet) null);
                            RelativeLayout.LayoutParams layoutParams5 =
                                new RelativeLayout.LayoutParams(-1, -2);
                            layoutParams5.addRule(6, R.id.keyboardBackgroundIV);
                            layoutParams5.addRule(8, R.id.keyboardBackgroundIV);
                            // Inserted at the background image's index plus one like the video. If
                            // a video was added first, it shifts up one slot, leaving the parallax
                            // view between background and video in drawing order.
                            keyboardPreview2.container.addView(
                                keyboardPreview2.parallaxView,
                                keyboardPreview2.container.indexOfChild(
                                    keyboardPreview2.backgroundImage) + 1,
                                layoutParams5);
                            ParallaxSurfaceView parallaxSurfaceView =
                                keyboardPreview2.parallaxView;
                            Intrinsics.checkNotNull(parallaxSurfaceView);
                            // The engine wraps the surface view and gyroscope data and is assigned
                            // before the image load is queued.
                            keyboardPreview2.engineView =
                                new ParallaxView(
                                    parallaxSurfaceView,
                                    gyroSensor,
                                    keyboardPreview2.context);
                            // The parallax image loads on AsyncTask's background executor, keeping
                            // the work off the layout pass.
                            AsyncTask.execute(() -> keyboardPreview2.loadParallaxImage());
                        }
                    }
                }
            }
            KeyboardPreview keyboardPreview4 = this.controller;
            if (keyboardPreview4 != null) {
                keyboardPreview4.scheduleHide();
            }
            // Set last, so if the build throws, laidOut stays false and the next layout pass tries
            // again.
            this.laidOut = true;
        }
    }
}
