/*
 * Runs a keyboard theme editor: a live keyboard preview (TortaRenPanel) sits above a ViewPager of
 * editing pages, and changes from the pages and panel controls are written into customTheme and
 * applied to the preview views at once. Images from a wallpaper intent or from request codes 0 and
 * 1 go through ImageCropActivity with request code 16 and are then loaded by BitmapLoadTask;
 * downloaded presets load directly. Blur is computed off the main thread by ThemeBackgroundTask
 * from originalBitmap. Saving renders the preview to a JPEG, writes the original and background
 * images, installs the key sound and hands the theme to DiyThemeSaveActivity. The theme's isSaved
 * flag decides whether back and save ask for confirmation or go straight through.
 */
package com.bralerix.tortaren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.tortaren.ui.TortaRenPagerAdapter;

import ad.loader2.AdLoaderRegistry;

import app.ime.AudioHapticManager;

import callback.ExitDialogClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.crop.ImageCropActivity;
import com.bralerix.tortaren.model.ButtonEffectItem;
import com.bralerix.tortaren.model.ButtonInfo;
import com.bralerix.tortaren.tab_layout.TortaRenTabLayout;
import com.bralerix.ui.BaseActivity;
import com.bralerix.widget.CircleImageButton;

import analytics.AnalyticsHelper;

import theme.button.Refreshable;
import theme.button.ThemeApplyTask;
import theme.button.TortaRenEvents;

import dialog.ConfirmDialog;

import app.keyboard.ui.ButtonEffectAnimator;

import app.tortaren.BackgroundFragment;
import app.tortaren.ThemeListAdapter;

import app.common.CameraTaskUtils;
import app.common.StatusBarUtils;
import app.common.TabLayoutUtils;

import app.theme.custom.BlurSeekBarController;
import app.theme.custom.OpacitySeekBarController;
import app.theme.custom.SoundPanel;
import app.theme.custom.SoundSeekListener;
import app.theme.custom.TortaRenPanel;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import androidx.appcompat.content.res.AppCompatResources;

import app.listeners.SettingService;

import sound.KeySound;
import sound.SoundManager;

import app.tortaren.task.BitmapLoadTask;
import app.tortaren.task.FileCopyTask;
import app.tortaren.task.ThemeBackgroundTask;

import tracking.EventTracker;

import util.BitmapUtil;
import app.common.FileUtils;

import java.io.File;

/**
 * Listener for the preview panel's controls (text color, blur, opacity, hide), a Refreshable and
 * the background grid's handler, so editing events from all of them end in the methods below.
 */
public class TortaRenActivity extends BaseActivity implements TortaRenPanel.Listener, Refreshable, ThemeListAdapter.BackgroundHandler {

    /**
     * Tab icons by tab position when button effects are not supported; the tab count must not
     * exceed these three entries, or the icon loop in onCreate indexes past the end.
     */
    public static final int[] TAB_ICONS;

    /**
     * Four-tab variant with the effect tab third, chosen when ButtonEffectAnimator.isSupported()
     * is true; the same length rule applies.
     */
    public static final int[] TAB_ICONS_WITH_EFFECT;

    /**
     * Maps preview view ids to the drawable that applyTextColor tints for that view and that
     * onCreate recolors for the gesture line; an id missing from the map yields 0 from
     * SparseIntArray.get.
     */
    public static final SparseIntArray KEY_ICONS;

    /**
     * Theme being edited, set once in onCreate from the "custom_theme" extra or the default theme,
     * and changed in place by the apply methods before being handed to the save screen.
     */
    public CustomTheme2 customTheme;
    public ViewGroup previewContainer;

    public TortaRenTabLayout tabLayout;

    public ViewPager viewPager;

    public TortaRenPagerAdapter pagerAdapter;

    public FloatingActionButton switchButton;

    /**
     * Preview panel holding the keyboard views, the opacity, blur, sound, text-color and effect
     * controls, and the preview handler whose queue onDestroy clears.
     */
    public TortaRenPanel keyboardViews;

    /**
     * Decoded image as loaded, before blur; applyBlur does nothing while it is null, and
     * saveRunnable takes null as no picture background and clears both image paths.
     */
    public Bitmap originalBitmap;
    /**
     * Most recent load; a new load cancels it, so only the last chosen image keeps loading.
     */
    public BitmapLoadTask loadTask;

    /**
     * Blurred background read by saveRunnable; when it is still null at save time, the original
     * bitmap is saved in its place.
     */
    public Bitmap backgroundBitmap;
    /**
     * Only the latest blur task is tracked; applyBlur cancels the previous one before starting
     * another.
     */
    public ThemeBackgroundTask blurTask;
    /**
     * Built on the first save tap and reused on later taps.
     */
    public ConfirmDialog saveDialog;
    /**
     * Taken from the save dialog's custom view each time the dialog is shown; saveRunnable sets it
     * to GONE (8) before rendering.
     */
    public RelativeLayout loadingView;
    /**
     * True until the window's first global layout, which uses it to toggle the preview panel
     * exactly once.
     */
    public boolean keyboardShowPending = true;

    /**
     * Set after the first text-color or opacity event is logged and cleared on every page change,
     * so each page visit logs at most one of those two events, as they share this flag.
     */
    public boolean textEventSent;

    /**
     * Same per-page guard for the blur event, set only for changes that arrive with z true.
     */
    public boolean blurEventSent;

    /**
     * Runs one second after the save dialog appears and does all its work on the main thread. It
     * renders the preview, writes the images, updates the theme and opens the save screen; an
     * early return after a failed image write also opens the save screen, and so does a failed
     * preview write.
     */
    public final Runnable saveRunnable = new Runnable() {
        @Override
        public final void run() {
            loadingView.setVisibility(8);
            final TortaRenActivity activity = TortaRenActivity.this;
            ServiceType serviceType = ServiceType.SERVICE_SETTING;
            View view = activity.keyboardViews.themePreview;
            int width = view.getWidth();
            int height = view.getHeight();
            // The background is drawn first, with white when the view has none, so areas the view
            // leaves transparent do not stay at the alpha-less RGB_565 bitmap's initial black.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = view.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            // JPEG at quality 90; a null result means the write failed, and then no theme field
            // changes before the save screen opens.
            File previewFile = BitmapUtil.saveBitmap(bitmap, activity.customTheme.getPreviewFile(activity), Bitmap.CompressFormat.JPEG, 90);
            if (previewFile != null) {
                activity.customTheme.previewImagePath = previewFile.getAbsolutePath();
                if (activity.originalBitmap != null) {
                    // Writes the untouched image; if that fails, the save screen opens at once,
                    // skipping the background file and the sound setup.
                    File previewFile2 = BitmapUtil.saveBitmap(activity.originalBitmap, activity.customTheme.getOriginalBackgroundFile(activity), Bitmap.CompressFormat.JPEG, 90);
                    if (previewFile2 == null) {
                        TortaRenActivity.openSaveActivity(TortaRenActivity.this);
                        return;
                    }
                    // An original path pointing into the bundled assets ("/android_asset/") is
                    // kept; any other original path is replaced by the file just written.
                    if (!TextUtils.isEmpty(activity.customTheme.originalImagePath) && activity.customTheme.originalImagePath.contains("/android_asset/")) {
                    } else {
                        activity.customTheme.originalImagePath = previewFile2.getAbsolutePath();
                    }
                    // With no blur result yet, the background file is the original image itself.
                    if (activity.backgroundBitmap == null) {
                        activity.backgroundBitmap = activity.originalBitmap;
                    }
                    File previewFile3 = BitmapUtil.saveBitmap(activity.backgroundBitmap, activity.customTheme.getBackgroundFile(activity), Bitmap.CompressFormat.JPEG, 90);
                    if (previewFile3 == null) {
                        TortaRenActivity.openSaveActivity(TortaRenActivity.this);
                        return;
                    }
                    activity.customTheme.backgroundImagePath = previewFile3.getAbsolutePath();
                    // -1 marks the theme as image-backed; onCreate also reads -1 as no background
                    // color when deciding whether to look up brightness.
                    activity.customTheme.backgroundColor = -1;
                }  else {
                    // No picture: both paths are cleared, so the theme relies on its color
                    // background.
                    CustomTheme2  customTheme2 = activity.customTheme;
                    customTheme2.originalImagePath = null;
                    customTheme2.backgroundImagePath = null;
                }
                // onCreate applies its color-to-brightness lookup only to version 2 themes, so a
                // theme saved here is not adjusted that way again.
                activity.customTheme.version = 4;
                // When the theme carries a sound, a player is built for it at the stored volume,
                // installed as the key sound and sound is switched on; if no player can be made,
                // key sound is switched off. A theme without a sound leaves the current setting
                // alone.
                if (activity.customTheme.getSound() != null) {
                    KeySound keySound = SoundManager.createSoundPlayer(activity.customTheme.getSound());
                    SettingService xThemeService = (SettingService) ServiceManager.getService(serviceType);
                    if (keySound != null) {
                        keySound.setVolume(xThemeService.getVolume());
                        AudioHapticManager.getInstance().setPlayer(keySound);
                        xThemeService.setSoundOn(true);
                    } else {
                        AudioHapticManager.getInstance().setPlayer(null);
                        xThemeService.setSoundOn(false);
                    }
                }
            }
            TortaRenActivity.openSaveActivity(TortaRenActivity.this);
        }
    };


    public interface TaskCallback {

    }

    // the blur task hands the blurred background back to this activity
    public static final class BackgroundTaskCallback implements TaskCallback {
        public final TortaRenActivity this$0;

        public BackgroundTaskCallback(TortaRenActivity activity) {
            this.this$0 = activity;
        }
    }

    // the load task hands the loaded background back to this activity, then runs what was to follow (val$a)
    public static final class BitmapLoadCallback implements BitmapLoadTask.LoadCallback {
        public final TortaRenActivity this$0;
        public final Runnable val$a;

        public BitmapLoadCallback(TortaRenActivity activity, Runnable next) {
            this.this$0 = activity;
            this.val$a = next;
        }
    }


    static {
        // Icon order follows the pager's page order handled in onPageSelected: background, button,
        // effect when supported, and sound last.
        TAB_ICONS = new int[]{
                R.drawable.selector_custom_theme_tab_bg,
                R.drawable.selector_custom_theme_tab_button,
                R.drawable.selector_custom_theme_tab_sound};
        TAB_ICONS_WITH_EFFECT = new int[]{
                R.drawable.selector_custom_theme_tab_bg,
                R.drawable.selector_custom_theme_tab_button,
                R.drawable.selector_custom_theme_tab_button_effect,
                R.drawable.selector_custom_theme_tab_sound};
        SparseIntArray sparseIntArray = new SparseIntArray();
        KEY_ICONS = sparseIntArray;
        sparseIntArray.put(R.id.icon1, R.drawable.more_option_button_inner);
        sparseIntArray.put(R.id.icon6, R.drawable.sym_keyboard_smiley_purple);
        sparseIntArray.put(R.id.icon8, R.drawable.sym_keyboard_return_purple);
        sparseIntArray.put(R.id.icon4, R.drawable.sym_keyboard_shift_locked_purple);
        sparseIntArray.put(R.id.icon5, R.drawable.sym_keyboard_delete_purple);
        sparseIntArray.put(R.id.icon9, R.drawable.btn_gif_emoji_inner);
        sparseIntArray.put(R.id.gesture_line, R.drawable.ic_generic_custom_theme_gesture_line);
    }

    /**
     * Asks this editor to finish, running its exit transition if one is set, and starts
     * DiyThemeSaveActivity with the current theme under "key_theme".
     */
    public static void openSaveActivity(TortaRenActivity activity) {
        activity.supportFinishAfterTransition();
        CustomTheme2 customTheme = activity.customTheme;
        Intent intent = new Intent(activity, DiyThemeSaveActivity.class);
        intent.putExtra("key_theme", customTheme);
        activity.startActivity(intent);
    }

    /**
     * Writes opacity, divider color and style into the theme, then rebuilds the preview's key
     * look. Margins are reset first on every call: each key and function key gets the key margin
     * on both sides, text rows twice that on the left, icon rows twice on the right and the last
     * rows twice at the bottom. Style 0 shows dividers and clears key backgrounds, style 1 gives
     * letter keys backgrounds, style 2 also gives function and space keys backgrounds, and any
     * other value changes only margins and the controls below.
     */
    public final void applyKeyBorderStyle(int keyBorderStyle, ButtonInfo buttonInfo, @IntRange(from = 0, to = 255) int keyBorderOpacity, @ColorInt int dividerColor) {
        this.customTheme.keyBorderOpacity = keyBorderOpacity;
        this.customTheme.dividerColor = dividerColor;
        this.customTheme.setKeyBorderStyle(keyBorderStyle, buttonInfo);
        int margin = getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_margin);
        for (View keyTagView : this.keyboardViews.keyTagViews) {
            ViewGroup.LayoutParams lp = keyTagView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                marginLp.leftMargin = margin;
                marginLp.rightMargin = margin;
            }
            // setLayoutParams is called even when the params are not MarginLayoutParams, which
            // still requests a new layout for the view.
            keyTagView.setLayoutParams(lp);
        }
        for (View iconContainerView : this.keyboardViews.iconContainerViews) {
            iconContainerView.setBackgroundColor(0);
            ViewGroup.LayoutParams lp2 = iconContainerView.getLayoutParams();
            if (lp2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp2 = (ViewGroup.MarginLayoutParams) lp2;
                marginLp2.leftMargin = margin;
                marginLp2.rightMargin = margin;
            }
            iconContainerView.setLayoutParams(lp2);
        }
        final ViewGroup.LayoutParams lpr = this.keyboardViews.iconView.getLayoutParams();
        if (lpr instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp3 = (ViewGroup.MarginLayoutParams) lpr;
            marginLp3.leftMargin = margin;
            marginLp3.rightMargin = margin;
        }
        this.keyboardViews.iconView.setLayoutParams(lpr);
        for   (View _rowViews : this.keyboardViews.textRowViews) {
            _rowViews.setBackgroundColor(0);
            ViewGroup.LayoutParams lp4 = _rowViews.getLayoutParams();
            if (lp4 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp4).leftMargin = margin * 2;
            }
            _rowViews.setLayoutParams(lp4);
        }
        for (View _rowViews2 : this.keyboardViews.iconRowViews) {
            _rowViews2.setBackgroundColor(0);
            ViewGroup.LayoutParams lp5 = _rowViews2.getLayoutParams();
            if (lp5 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp5).rightMargin = margin * 2;
            }
            _rowViews2.setLayoutParams(lp5);
        }
        for (View lastRowView : this.keyboardViews.lastRowViews) {
            lastRowView.setBackgroundColor(0);
            ViewGroup.LayoutParams lp6 = lastRowView.getLayoutParams();
            if (lp6 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp6).bottomMargin = margin * 2;
            }
            lastRowView.setLayoutParams(lp6);
        }
        // Style 0 is the only case that makes the divider views visible again; styles 1 and 2 set
        // them INVISIBLE (4), so they keep their space in the layout.
        switch (keyBorderStyle) {
            case 1:
                for (View dividerView : this.keyboardViews.dividerViews) {
                    dividerView.setVisibility(4);
                }
                this.keyboardViews.functionLayout.setBackgroundColor(0);
                for (View keyTagView2 : this.keyboardViews.keyTagViews) {
                    keyTagView2.setBackground(this.customTheme.createKeyBackground(getApplicationContext()));
                }
                for (View iconContainerView2 : this.keyboardViews.iconContainerViews) {
                    iconContainerView2.setBackgroundColor(0);
                }
                break;
            case 2:
                for (View dividerView2 : this.keyboardViews.dividerViews) {
                    dividerView2.setVisibility(4);
                }
                this.keyboardViews.functionLayout.setBackgroundColor(0);
                for (View keyTagView3 : this.keyboardViews.keyTagViews) {
                    keyTagView3.setBackground(this.customTheme.createKeyBackground(getApplicationContext()));
                }
                for (View iconContainerView3 : this.keyboardViews.iconContainerViews) {
                    iconContainerView3.setBackground(this.customTheme.createFunctionKeyBackground(getApplicationContext()));
                }
                this.keyboardViews.iconView.setBackground(this.customTheme.createSpaceKeyBackground(getApplicationContext()));
                break;
            case 0:
                for (View keyTagView4 : this.keyboardViews.keyTagViews) {
                    keyTagView4.setBackgroundColor(0);
                }
                for (View iconContainerView4 : this.keyboardViews.iconContainerViews) {
                    iconContainerView4.setBackgroundColor(0);
                }
                // Divider color combined by withAlpha with keyBorderOpacity, so the opacity slider
                // fades the dividers in this style.
                int dividerColor2 = BitmapUtil.withAlpha(this.customTheme.keyBorderOpacity, this.customTheme.dividerColor);
                for (View dividerView3 : this.keyboardViews.dividerViews) {
                    dividerView3.setBackgroundColor(dividerColor2);
                    dividerView3.setVisibility(0);
                }
                this.keyboardViews.functionLayout.setBackgroundColor(dividerColor2);
                this.keyboardViews.functionLayout.setVisibility(0);
                break;
            default:
                break;
        }
        OpacitySeekBarController opacityPanel = this.keyboardViews.opacityPanel;
        // The slider is moved only when it shows a different value, so a call that began from the
        // slider itself leaves it where it is.
        if (opacityPanel.getOpacity() != keyBorderOpacity) {
            opacityPanel.seekBar.setProgress(keyBorderOpacity);
        }
        // Page 1 is the button page; the opacity control is shown only there, matching
        // onPageSelected.
        if (this.viewPager.getCurrentItem() == 1) {
            this.keyboardViews.opacityPanel.view.setVisibility(0);
            this.keyboardViews.opacityPanel.applyThumbTint();
        } else {
            this.keyboardViews.opacityPanel.hide();
        }
        // The popup color is passed through withAlpha with 255, and the same popup update as in
        // applyPopupBackground follows, so a style change restyles the key popup too.
        this.customTheme.popupBackgroundColor = BitmapUtil.withAlpha(255, this.customTheme.popupBackgroundColor);
        this.keyboardViews.adjustPopupLayout(this.customTheme.getButtonInfo().isFlat());
        // Old-style buttons use the popup resource drawable, tinted in place only when it inflates
        // as a ShapeDrawable or GradientDrawable; otherwise the resource's own color stays.
        if (this.customTheme.getButtonInfo().isOldStyle()) {
            this.keyboardViews.popupContent.setBackgroundResource(R.drawable.keyboard_key_popup_background);
            if (this.keyboardViews.popupContent.getBackground() instanceof ShapeDrawable) {
                ((ShapeDrawable) this.keyboardViews.popupContent.getBackground()).getPaint().setColor(this.customTheme.popupBackgroundColor);
            } else if (this.keyboardViews.popupContent.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) this.keyboardViews.popupContent.getBackground()).setColor(this.customTheme.popupBackgroundColor);
            }
        } else {
            View popupContent = this.keyboardViews.popupContent;
            popupContent.setBackground(this.customTheme.createPopupDrawable(popupContent.getContext()));
        }
    }

    /**
     * Stores the popup color with alpha 255 and restyles the popup preview as applyKeyBorderStyle
     * does; the returns in the old-style branch keep the created drawable from replacing the
     * resource background.
     */
    public final void applyPopupBackground(@ColorInt int color) {
        this.customTheme.popupBackgroundColor = BitmapUtil.withAlpha(255, color);
        this.keyboardViews.adjustPopupLayout(this.customTheme.getButtonInfo().isFlat());
        if (this.customTheme.getButtonInfo().isOldStyle()) {
            this.keyboardViews.popupContent.setBackgroundResource(R.drawable.keyboard_key_popup_background);
            if (this.keyboardViews.popupContent.getBackground() instanceof ShapeDrawable) {
                ((ShapeDrawable) this.keyboardViews.popupContent.getBackground()).getPaint().setColor(this.customTheme.popupBackgroundColor);
                return;
            } else if (this.keyboardViews.popupContent.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) this.keyboardViews.popupContent.getBackground()).setColor(this.customTheme.popupBackgroundColor);
                return;
            } else {
                return;
            }
        }
        this.keyboardViews.popupContent.setBackground(this.customTheme.createPopupDrawable(this.keyboardViews.popupContent.getContext()));
    }

    /**
     * Key and function labels get the color with alpha 255, and each icon is redrawn by tinting
     * the drawable KEY_ICONS lists for its view id. Hint labels and the view that holds the space
     * key background take the color passed through withAlpha with 102 of 255, and both colors are
     * stored in the theme for saving.
     */
    public final void applyTextColor(@ColorInt int color) {
        int color2 = BitmapUtil.withAlpha(255, color);
        this.customTheme.textColor = color2;
        for (TextView textView : this.keyboardViews.textViews) {
            textView.setTextColor(color2);
        }
        for (TextView functionView : this.keyboardViews.functionViews) {
            functionView.setTextColor(color2);
        }
        for (ImageView iconView : this.keyboardViews.iconImageViews) {
            iconView.setImageBitmap(BitmapUtil.tintBitmap(getResources(), KEY_ICONS.get(iconView.getId()), color2));
        }
        int alpha = BitmapUtil.withAlpha(102, color2);
        this.customTheme.hintLabelColor = alpha;
        for (TextView textView2 : this.keyboardViews.tagViews) {
            textView2.setTextColor(alpha);
        }
        this.keyboardViews.iconView.setTextColor(alpha);
    }

    /**
     * Stores blur and brightness and starts a ThemeBackgroundTask on the shared thread pool with
     * the original image; the result comes back through BackgroundTaskCallback. With no original
     * image nothing is stored, so a blur change on a color background is not recorded.
     */
    public final void applyBlur(float blur, int brightness) {
        if (this.originalBitmap == null) {
            return;
        }
        this.customTheme.brightness = brightness;
        this.customTheme.blur = blur;
        ThemeBackgroundTask xThemeBackgroundTask = this.blurTask;
        if (xThemeBackgroundTask != null) {
            xThemeBackgroundTask.cancel(true);
            this.blurTask = null;
        }
        this.blurTask = new ThemeBackgroundTask(getApplicationContext(), this.originalBitmap, blur, brightness, new BackgroundTaskCallback(this));
        this.blurTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Starts cropping for the file path in the "wallpaper_path" extra; an empty or missing path
     * does nothing. The crop result reaches onActivityResult as request 16.
     */
    public final void handleWallpaperIntent(Intent intent) {
        File copyTo;
        String stringExtra = intent.getStringExtra("wallpaper_path");
        if (!TextUtils.isEmpty(stringExtra)) {
            File file = new File(stringExtra);
            // From API 24 the image is first copied into the app's "images" folder as
            // wallpaper.jpg, overwriting any earlier copy, and passed as a FileProvider content
            // URI. A failed copy is ignored, and an exception while building the URI or intent is
            // only printed.
            if (Build.VERSION.SDK_INT >= 24) {
                copyTo = new File(FileUtils.getSubDir(getApplicationContext(), "images"), "wallpaper.jpg");
                new FileCopyTask(file, copyTo, new FileCopyTask.CopyCallback() {
                    @Override
                    public final void onCopied(File file2) {
                        try {
                            TortaRenActivity activity = TortaRenActivity.this;
                            Uri uriForFile = FileProvider.getUriForFile(activity.getApplicationContext(), "com.ikeyboard.theme.crystal.diamonds.provider.files", file2);
                            if (uriForFile != null) {
                                Intent createIntent = ImageCropActivity.createIntent(activity.getApplicationContext(), uriForFile);
                                TortaRenActivity.this.startActivityForResult(createIntent, 16);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public final void onCopyFailed() {
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            // Below API 24 the file itself is passed as a file URI.
            Uri fromFile = Uri.fromFile(file);
            if (fromFile != null) {
                Intent createIntent = ImageCropActivity.createIntent(getApplicationContext(), fromFile);
                startActivityForResult(createIntent, 16);
                return;
            }
            return;
        }
    }

    /**
     * Records the image URI and download URL in the theme before loading starts, so both are set
     * even if the load is later cancelled. A null URI leaves the theme and any running load
     * untouched. saveTheme becomes the task's execute argument, and predecessor is handed to
     * BitmapLoadCallback.
     */
    public final void loadOriginalBackground(Uri uri, Runnable predecessor, boolean saveTheme, String downloadUrl) {
        if (uri == null) {
            return;
        }
        this.customTheme.originalImagePath = uri.toString();
        this.customTheme.downloadUrl = downloadUrl;
        BitmapLoadTask xBitmapLoadTask = this.loadTask;
        if (xBitmapLoadTask != null) {
            // The previous load is cancelled first, so only the newest image's load is left
            // running.
            xBitmapLoadTask.cancel(true);
            this.loadTask = null;
        }
        this.loadTask = new BitmapLoadTask(getApplication(), uri, new BitmapLoadCallback(this, predecessor));
        this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Boolean.valueOf(saveTheme));
    }

    @Override
    public final void onBackPressed() {
        // Unsaved edits get a confirmation dialog with "stay" as the positive button and "exit" as
        // the negative; saved edits just finish the screen.
        if (!this.customTheme.isSaved) {
            ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
            confirmDialogBuilder.content(R.string.warning_custom_theme_exit);
            confirmDialogBuilder.contentColor = ContextCompat.getColor(this, R.color.neon_primary_text_color);
            confirmDialogBuilder.contentColorSet = true;
            confirmDialogBuilder.positiveText(R.string.action_stay);
            confirmDialogBuilder.positiveColor = AppCompatResources.getColorStateList(this, R.color.neon_dialog_btn_positive_color);
            confirmDialogBuilder.positiveColorSet = true;
            confirmDialogBuilder.onPositive = new androidx.camera.core.impl.utils.futures.a_2(this);
            confirmDialogBuilder.negativeColor = AppCompatResources.getColorStateList(this, R.color.neon_dialog_btn_negative_color);
            confirmDialogBuilder.negativeColorSet = true;
            ConfirmDialog.ConfirmDialogBuilder builder = confirmDialogBuilder.negativeText(R.string.exit);
            builder.onNegative = new ExitDialogClickListener(this);
            ConfirmDialog shareAlertDialog = new ConfirmDialog(builder);
            // A rounded 12 dp background in the dialog color replaces the window's default
            // background.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(util.DensityUtils.dpToPx(this, 12.0f));
            gradientDrawable.setColor(getResources().getColor(R.color.neon_dialog_bg_color));
            shareAlertDialog.getWindow().setBackgroundDrawable(gradientDrawable);
            getApplication();
            EventLogger.logEvent("custom_exit_pop", "show", "item", null);
            showDialogSafely(shareAlertDialog);
        } else {
            finish();
        }
    }

    /**
     * Builds the editor: wires the toolbar, the save button and the preview switch, resolves the
     * theme, applies its stored properties to the preview, then sets up the pager, tabs, the
     * one-time opening of the preview panel and the banner.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme_creator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            navigationIcon.setAutoMirrored(true);
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.tabLayout = (TortaRenTabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        ((TextView) findViewById(R.id.custom_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final TortaRenActivity tortaRenActivity = TortaRenActivity.this;
                // Unsaved: the tap first hides the extra button panel. While the preview panel is
                // collapsed (height 0) the tap only opens it; a later tap shows the save dialog
                // and schedules saveRunnable one second later. Already saved: straight to the save
                // screen.
                if (!tortaRenActivity.customTheme.isSaved) {
                    TortaRenPanel tortaRenPanel = tortaRenActivity.keyboardViews;
                    if (tortaRenPanel != null) {
                        tortaRenPanel.addition.setVisibility(8);
                    }
                    if (tortaRenActivity.keyboardViews.panelView.getHeight() == 0) {
                        tortaRenActivity.keyboardViews.openPanel();
                    } else {
                        if (tortaRenActivity.saveDialog == null) {
                            ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(tortaRenActivity);
                            confirmDialogBuilder.customView(R.layout.view_custom_theme_ad_content);
                            confirmDialogBuilder.cancelable = false;
                            confirmDialogBuilder.canceledOnTouchOutside = false;
                            tortaRenActivity.saveDialog = new ConfirmDialog(confirmDialogBuilder);
                            // The dialog cannot be dismissed by back or by an outside touch and
                            // its positive button is disabled, so it stays up until saveRunnable
                            // moves on to the save screen.
                            tortaRenActivity.saveDialog.positiveButton.setEnabled(false);
                        }
                        tortaRenActivity.showDialogSafely(tortaRenActivity.saveDialog);
                        View view2 = tortaRenActivity.saveDialog.builder.customView;
                        // The delayed save is scheduled only when the dialog has its custom view,
                        // because loadingView comes from that view.
                        if (view2 != null) {
                            tortaRenActivity.loadingView = (RelativeLayout) view2.findViewById(R.id.loading_view);
                            tortaRenActivity.runDelayed(tortaRenActivity.saveRunnable, 1000L);
                        }
                    }
                    tortaRenActivity.getApplication();
                    EventLogger.logEvent("theme_customized_save", "show", "page", null, null);
                } else {
                    TortaRenActivity.openSaveActivity(tortaRenActivity);
                }
            }
        });
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_keyboard_preview_switch);
        this.switchButton = floatingActionButton;
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TortaRenActivity.this.keyboardViews.togglePanel();
            }
        });
        this.previewContainer = (ViewGroup) findViewById(R.id.theme_preview);
        this.keyboardViews = new TortaRenPanel(this.previewContainer, this.switchButton, this, null);
        Intent intent = getIntent();
        if (intent != null) {
            // A new-theme action starts the wallpaper crop before the theme is read; its result
            // arrives later in onActivityResult.
            if (TextUtils.equals(intent.getAction(), "com.bralerix.customtheme.newtheme")) {
                handleWallpaperIntent(intent);
            }
            this.customTheme = (CustomTheme2) intent.getParcelableExtra("custom_theme");
            intent.getStringExtra("come_source");
        }
        if (this.customTheme == null) {
            // No "custom_theme" extra, as with createSourceIntent, means a default theme.
            this.customTheme = CustomTheme2.createDefaultTheme();
        }
        this.pagerAdapter = new TortaRenPagerAdapter(this, getSupportFragmentManager(), this.viewPager.getId(), this.customTheme);
        CustomTheme2 xTheme = this.customTheme;
        // With an original image path the image is reloaded and a ThemeApplyTask runs after the
        // load, with saveTheme the inverse of isSaved. Otherwise a color-background theme of
        // version 2 takes its brightness from the adapter's alphaByColor entry for that color.
        if (!TextUtils.isEmpty(xTheme.originalImagePath)) {
            Uri originalBackgroundUri = this.customTheme.getOriginalBackgroundUri();
            ThemeApplyTask themeApplyTask = new ThemeApplyTask(this, xTheme);
            CustomTheme2 customTheme2 = this.customTheme;
            loadOriginalBackground(originalBackgroundUri, themeApplyTask, !customTheme2.isSaved, customTheme2.downloadUrl);
        } else {
            CustomTheme2 xTheme2 = this.customTheme;
            int i2 = xTheme2.backgroundColor;
            if (i2 != -1 && xTheme2.version == 2) {
                xTheme2.brightness = TortaRenPagerAdapter.alphaByColor.get(i2);
            }
        }
        // Stored properties are reapplied in order: text color, popup, gesture line, font size and
        // key border style, then the blur, opacity, text color and sound controls are synced.
        applyTextColor(xTheme.textColor);
        applyPopupBackground(xTheme.popupBackgroundColor);
        final int gestureLineColor = xTheme.gestureLineColor;
        this.customTheme.gestureLineColor = gestureLineColor;
        TortaRenPanel tortaRenPanel = this.keyboardViews;
        int i3 = KEY_ICONS.get(R.id.gesture_line);
        Bitmap bitmap = BitmapFactory.decodeResource(tortaRenPanel.context.getResources(), i3);
        ImageView imageView = tortaRenPanel.gestureLine;
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Bitmap newBitmap = null;
            try {
                newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                int pixelCount = bitmap.getHeight() * bitmap.getWidth();
                int[] iArr = new int[pixelCount];
                bitmap.getPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                int i4 = gestureLineColor & 16777215;
                // recolour the white pixels, keeping their alpha
                for (int i5 = 0; i5 < pixelCount; i5++) {
                    // Only pixels whose RGB is exactly 0xFFFFFF change; with a gesture color of
                    // 0xFF2196F3, a pixel 0x80FFFFFF becomes 0x802196F3, while near-white edge
                    // pixels keep their color.
                    if ((iArr[i5] & 16777215) == 16777215) {
                        iArr[i5] = (iArr[i5] & ~16777215) | i4;
                    }
                }
                newBitmap.setPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            } catch (Throwable th) {
                if (th instanceof OutOfMemoryError) {
                    CameraTaskUtils.runCameraTask();
                }
            }
            bitmap = newBitmap;
        }
        imageView.setImageBitmap(bitmap);
        // Font size is a factor: each key label is set in pixels (unit 0) to the base dimension
        // times it, so a 40 px base with 1.2 gives 48 px.
        float f22 = xTheme.fontSize;
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_text_size);
        this.customTheme.fontSize = f22;
        TextView[] textViewArr = this.keyboardViews.textViews;
        for (TextView textView2 : textViewArr) {
            textView2.setTextSize(0, dimensionPixelSize2 * f22);
        }
        applyKeyBorderStyle(xTheme.getKeyBorderStyle(), xTheme.getButtonInfo(), xTheme.keyBorderOpacity, xTheme.dividerColor);
        BlurSeekBarController blurPanel2 = this.keyboardViews.blurPanel;
        float f32 = this.customTheme.blur;
        // The blur slider spans progress 0 to 100, set from the stored blur as (blur - 1) * 4, so
        // blur 5.0 gives 16 and blur 1.0 gives 0. It moves only if its own reading differs; its
        // listener, if any, then gets the current value with z false, which onOpacityChanged here
        // treats as not user-made.
        blurPanel2.seekBar.setOnSeekBarChangeListener(blurPanel2);
        blurPanel2.seekBar.setMax(100);
        if (blurPanel2.getBlurValue() != f32) {
            blurPanel2.seekBar.setProgress((int) ((f32 - 1.0f) * 4.0f));
        }
        if (blurPanel2.listener != null) {
            float blurValue2 = blurPanel2.lastValue = blurPanel2.getBlurValue();
            blurPanel2.listener.onOpacityChanged(blurValue2, false);
        }
        this.keyboardViews.textColorPanel.initFromColor(this.customTheme.textColor);
        OpacitySeekBarController opacityPanel2 = this.keyboardViews.opacityPanel;
        int i62 = this.customTheme.keyBorderOpacity;
        opacityPanel2.seekBar.setOnSeekBarChangeListener(opacityPanel2);
        // Progress is set to 48 and the panel hidden, then moved to the stored opacity when that
        // differs; a listener, if set, then receives the current opacity through
        // onButtonEffectChanged.
        opacityPanel2.seekBar.setProgress(48);
        opacityPanel2.hide();
        if (opacityPanel2.getOpacity() != i62) {
            opacityPanel2.seekBar.setProgress(i62);
        }
        if (opacityPanel2.listener != null) {
            int opacity2 = opacityPanel2.getOpacity();
            opacityPanel2.listener.onButtonEffectChanged(opacity2);
        }
        SoundPanel soundPanel2 = this.keyboardViews.soundPanel;
        soundPanel2.seekBar.setOnSeekBarChangeListener(new SoundSeekListener(soundPanel2));
        float volume2 = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getVolume();
        // A stored volume of -1 counts as unset and shows as 50; otherwise the volume maps to
        // progress, so 0.8 gives 80.
        soundPanel2.seekBar.setProgress((int) ((AnalyticsHelper.floatEquals(volume2, -1.0f) ? 0.5f : volume2) * 100.0f));
        ButtonEffectItem buttonEffect2 = this.customTheme.getButtonEffect();
        if (buttonEffect2 != null) {
            // A theme without an effect keeps the panel's current selection.
            this.keyboardViews.selectedEffect = buttonEffect2;
        }
        Sound sound2 = this.customTheme.getSound();
        EventTracker.getInstance().setSound(sound2);
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of count - 1 keeps every page's fragment alive while switching tabs.
        this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount() - 1);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(new TortaRenTabLayout.OnTabSelectedListener() {

            @Override
            public final void onTabSelected(TortaRenTabLayout.Tab tab) {
                TabLayoutUtils.updateIndicators(TortaRenActivity.this.tabLayout);
            }

            @Override
            public final void onTabUnselected() {
            }

            @Override
            public final void onTabReselected() {
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageScrolled(int i, float f2, int i2) {
            }

            // Shows only the control that belongs to the selected page: blur on 0, opacity and the
            // extra panel on 1, effect on 2 when supported, sound on
            // TortaRenPagerAdapter.lastPage; the text-color panel always closes. Both event flags
            // reset, so the next change on the new page is logged.
            @Override
            public final void onPageSelected(int i) {
                TortaRenActivity tortaRenActivity = TortaRenActivity.this;
                if (i == 0) {
                    tortaRenActivity.keyboardViews.blurPanel.root.setVisibility(View.VISIBLE);
                    TortaRenEvents.firstTimeClick = true;
                    TortaRenEvents.logCustomizedClick(TortaRenActivity.this.getApplication(), "background");
                } else {
                    tortaRenActivity.keyboardViews.blurPanel.root.setVisibility(View.GONE);
                }
                if (i == 1) {
                    TortaRenActivity.this.keyboardViews.opacityPanel.view.setVisibility(View.VISIBLE);
                    TortaRenActivity.this.keyboardViews.opacityPanel.applyThumbTint();
                    TortaRenActivity.this.keyboardViews.addition.setVisibility(View.VISIBLE);
                    TortaRenEvents.logCustomizedClick(TortaRenActivity.this.getApplication(), "Button");
                } else {
                    TortaRenActivity.this.keyboardViews.opacityPanel.hide();
                    TortaRenActivity.this.keyboardViews.addition.setVisibility(View.GONE);
                }
                TortaRenActivity.this.keyboardViews.textColorPanel.hidePanel();
                if (i == 2 && ButtonEffectAnimator.isSupported()) {
                    TortaRenActivity.this.keyboardViews.buttonEffectPanel.view.setVisibility(View.VISIBLE);
                    TortaRenEvents.logCustomizedClick(TortaRenActivity.this.getApplication(), "Effect");
                } else {
                    TortaRenActivity.this.keyboardViews.buttonEffectPanel.hide();
                }
                if (i == TortaRenPagerAdapter.lastPage) {
                    TortaRenActivity.this.keyboardViews.soundPanel.root.setVisibility(View.VISIBLE);
                } else {
                    TortaRenActivity.this.keyboardViews.soundPanel.hidePanel();
                }
                TortaRenActivity tortaRenActivity2 = TortaRenActivity.this;
                tortaRenActivity2.textEventSent = false;
                tortaRenActivity2.blurEventSent = false;
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the background page is
        // logged here.
        TortaRenEvents.logCustomizedClick(getApplication(), "background");
        TortaRenTabLayout xTabLayout2 = this.tabLayout;
        // The tab layout's first child holds the tab views; each is enabled.
        View childAt4 = xTabLayout2 == null ? (View) null : xTabLayout2.getChildCount() > 0 ? xTabLayout2.getChildAt(0) : null;
        ViewGroup viewGroup3 = childAt4 instanceof ViewGroup ? (ViewGroup) childAt4 : (ViewGroup) null;
        if (viewGroup3 != null) {
            int childCount4 = viewGroup3.getChildCount();
            for (int i72 = 0; i72 < childCount4; i72++) {
                View child2 = viewGroup3.getChildAt(i72);
                if (child2 != null) {
                    child2.setEnabled(true);
                }
            }
        }
        // Every session starts unsaved, even for a theme passed in as saved; the saveTheme value
        // for the reload above was computed before this reset.
        this.customTheme.isSaved = false;
        int tabCount2 = this.tabLayout.getTabCount();
        for (int i82 = 0; i82 < tabCount2; i82++) {
            TortaRenTabLayout.Tab headerTab = this.tabLayout.getTabAt(i82);
            if (headerTab != null) {
                headerTab.setCustomView(R.layout.neon_diy_layout_tab);
            }
        }
        TabLayoutUtils.updateIndicators(this.tabLayout);
        boolean effectSupported = ButtonEffectAnimator.isSupported();
        // Each tab loses its text and takes the icon at its position; a tab with no parent view
        // throws IllegalArgumentException.
        for (int i92 = 0; i92 < this.tabLayout.getTabCount(); i92++) {
            TortaRenTabLayout.Tab tab = this.tabLayout.getTabAt(i92);
            if (tab != null) {
                tab.setText("");
                int i102 = effectSupported ? TAB_ICONS_WITH_EFFECT[i92] : TAB_ICONS[i92];
                View view22 = tab.parent;
                if (view22 != null) {
                    tab.icon = AppCompatResources.getDrawable(view22.getContext(), i102);
                    tab.updateView();
                } else {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
            }
        }
        int dimensionPixelOffset22 = getResources().getDimensionPixelOffset(R.dimen.theme_creator_tab_layout_item_tab_internal_margin_vertical);
        // More than 4 pages switches to the "_new" inner margin dimension.
        if (this.pagerAdapter.getCount() > 4) {
            dimensionPixelOffset22 = getResources().getDimensionPixelOffset(R.dimen.theme_creator_tab_layout_item_tab_internal_margin_vertical_new);
        }
        TortaRenTabLayout tabLayout2 = this.tabLayout;
        int dimensionPixelOffset3 = getResources().getDimensionPixelOffset(R.dimen.theme_creator_tab_layout_item_tab_external_margin_vertical);
        // The outer margin goes on the start of the first tab and the end of the last, the inner
        // margin everywhere else; a minimum width of 0 lets tabs shrink to their content.
        View childAt42 = tabLayout2.getChildAt(0);
        if (childAt42 instanceof ViewGroup) {
            ViewGroup viewGroup22 = (ViewGroup) childAt42;
            int childCount22 = viewGroup22.getChildCount();
            for (int i112 = 0; i112 < childCount22; i112++) {
                View childAt32 = viewGroup22.getChildAt(i112);
                childAt32.setMinimumWidth(0);
                if (childAt32.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams12 = (ViewGroup.MarginLayoutParams) childAt32.getLayoutParams();
                    if (i112 == 0) {
                        setHorizontalMargins(layoutParams12, dimensionPixelOffset3, dimensionPixelOffset22);
                    } else if (i112 == childCount22 - 1) {
                        setHorizontalMargins(layoutParams12, dimensionPixelOffset22, dimensionPixelOffset3);
                    } else {
                        setHorizontalMargins(layoutParams12, dimensionPixelOffset22, dimensionPixelOffset22);
                    }
                }
            }
            tabLayout2.requestLayout();
        }
        TortaRenEvents.firstTimeClick = true;
        // On the first layout pass the preview panel is toggled 200 ms later, once; the listener
        // then removes itself, checking isAlive because removal on a dead observer throws.
        final ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                final TortaRenActivity activity = TortaRenActivity.this;
                if (activity.keyboardShowPending) {
                    activity.keyboardShowPending = false;
                    activity.runDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            activity.keyboardViews.togglePanel();
                        }
                    }, 200L);
                }
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Creates the banner view in adContainer for the "max_banner" placement and shows it
        // through AdLoaderRegistry.
        ViewGroup bannerContainer2 = (ViewGroup) this.findViewById(R.id.adContainer);
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        adLoaderRegistry.createViewFor(bannerContainer2, "max_banner", null, this);
        adLoaderRegistry.showOid(this, "max_banner", null);
    }


    /**
     * Stops deferred and background work before the base class tears down: both handler queues,
     * tracking, the load and blur tasks, and the pager and tab listeners, so a pending
     * saveRunnable or panel toggle is dropped.
     */
    @Override
    public final void onDestroy() {
        Handler handler = this.keyboardViews.previewHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.delayHandler.removeCallbacksAndMessages(null);
        EventTracker.getInstance().release();
        BitmapLoadTask xBitmapLoadTask = this.loadTask;
        if (xBitmapLoadTask != null && !xBitmapLoadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        ThemeBackgroundTask xThemeBackgroundTask = this.blurTask;
        if (xThemeBackgroundTask != null) {
            xThemeBackgroundTask.cancel(true);
        }
        this.viewPager.clearOnPageChangeListeners();
        this.tabLayout.selectedListeners.clear();
        super.onDestroy();
    }

    /**
     * Request 16 is the crop result; request 0 (logged as camera) and request 1 lead on to
     * cropping with request 16, carrying the preview's width to height ratio as "ViewportRatio".
     */
    @Override
    public final  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        Intent cropIntent = null;
        if (requestCode == 16) {
            // resultCode -1 is RESULT_OK. The theme is marked unsaved, the image loaded with
            // saveTheme true, the fragment's items deselected, the panel opened and the background
            // list selection cleared, so no preset appears chosen for this image.
            if (resultCode == -1 && data != null) {
                Uri data2 = data.getData();
                this.customTheme.isSaved = false;
                loadOriginalBackground(data2, null, true, null);
                for (CircleImageButton circleImageButton : this.pagerAdapter.getButtonFragment().items) {
                    circleImageButton.setSelected(false);
                }
                refreshKeyboardLayout();
                BackgroundFragment backgroundFragment = this.pagerAdapter.getButtonFragment();
                if (backgroundFragment != null) {
                    ThemeListAdapter listAdapter = backgroundFragment.adapter;
                    listAdapter.selectedBackground = null;
                    listAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if (requestCode == 0) {
            if (resultCode == -1) {
                if (data != null && data.getData() != null) {
                    // In every RESULT_OK case the crop starts from the fragment's cameraUri; the
                    // data URI only decides which branch reads it.
                    uri = this.pagerAdapter.getButtonFragment().cameraUri;
                }
                cropIntent = ImageCropActivity.createIntent(this, uri == null ? this.pagerAdapter.getButtonFragment().cameraUri : uri);
            } else {
                // resultCode 0 is RESULT_CANCELED; any other non-OK code is logged as failed, and
                // no crop starts.
                Log.e("theme_creator", resultCode == 0 ? "[Camera] canceled" : "[Camera] failed");
            }
        } else if (requestCode == 1) {
            if (resultCode == -1 && data != null && data.getData() != null) {
                cropIntent = ImageCropActivity.createIntent(this, data.getData());
            }
        }
        if (cropIntent != null) {
            int width = this.keyboardViews.themePreview.getWidth();
            int height = this.keyboardViews.themePreview.getHeight();
            if (width > 0 && height > 0) {
                // A 1080 by 720 preview gives a ViewportRatio of 1.5; a preview not yet measured
                // sends no ratio.
                cropIntent.putExtra("ViewportRatio", (((width * 1.0f) / height)));
            }
            startActivityForResult(cropIntent, 16);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new-theme intent delivered to the running editor starts the same wallpaper crop as in
        // onCreate.
        if (intent != null && TextUtils.equals(intent.getAction(), "com.bralerix.customtheme.newtheme")) {
            handleWallpaperIntent(intent);
        }
    }

    @Override
    public final  boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home runs the back flow, and the base class result is still returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final String getPageName() {
        return "TortaRen";
    }

    /**
     * Applies a text color from the color panel and logs the first change on this page, then
     * rewrites the key border style with the current values. For style 2 the function-key
     * backgrounds are rebuilt with zero horizontal margins, where applyKeyBorderStyle gives them
     * the key margin.
     */
    @Override
    public final void onColorChanged(int i2) {
        applyTextColor(i2);
        if (!this.textEventSent) {
            EventLogger.logEvent("customized", "change_text_color", "event", null, null);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("layout", "customized");
            params.putString("item", "change_text_color");
            params.putString("operate_type", "event");
            instance.logEvent("change_text_color", params);
            this.textEventSent = true;
        }
        int keyBorderStyle = this.customTheme.getKeyBorderStyle();
        ButtonInfo buttonInfo = this.customTheme.getButtonInfo();
        CustomTheme2 theme = this.customTheme;
        int keyBorderOpacity = theme.keyBorderOpacity;
        int dividerColor = theme.dividerColor;
        theme.keyBorderOpacity = keyBorderOpacity;
        theme.dividerColor = dividerColor;
        theme.setKeyBorderStyle(keyBorderStyle, buttonInfo);
        if (keyBorderStyle == 2) {
            for (View iconContainerView : this.keyboardViews.iconContainerViews) {
                iconContainerView.setBackground(this.customTheme.createFunctionKeyBackground(getApplicationContext()));
                ViewGroup.LayoutParams lp = iconContainerView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                    marginLp.leftMargin = 0;
                    marginLp.rightMargin = 0;
                }
                iconContainerView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public final void onPointerCaptureChanged(boolean z) {
    }

    /**
     * Blur slider callback: f2 is the blur value and z marks a change to log; brightness stays as
     * stored. The theme becomes unsaved even when there is no original image and applyBlur ignores
     * the value.
     */
    @Override
    public final void onOpacityChanged(float f2, boolean z) {
        this.customTheme.isSaved = false;
        applyBlur(f2, this.customTheme.brightness);
        if (!this.blurEventSent && z) {
            EventLogger.logEvent(this, "customized", "change_blur", "event");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("layout", "customized");
            params.putString("item", "change_blur");
            params.putString("operate_type", "event");
            instance.logEvent("change_blur", params);
            this.blurEventSent = true;
        }
    }

    public final void onPreviewReady() {
        StatusBarUtils.setStatusBarDefault(this);
    }


    /**
     * Opacity slider callback: stores the value and reapplies the current style with it. Logging
     * shares textEventSent with the text color change, so on one page visit only the first of the
     * two is logged.
     */
    @Override
    public final void onButtonEffectChanged(int i2) {
        this.customTheme.isSaved = false;
        this.customTheme.keyBorderOpacity = i2;
        applyKeyBorderStyle(this.customTheme.getKeyBorderStyle(), this.customTheme.getButtonInfo(), i2, this.customTheme.dividerColor);
        if (!this.textEventSent) {
            EventLogger.logEvent("customized", "change_opacity", "event", null, null);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("layout", "customized");
            params.putString("item", "change_opacity");
            params.putString("operate_type", "event");
            instance.logEvent("change_opacity", params);
            this.textEventSent = true;
        }
    }

    /**
     * Editor intent for a given theme, or for none, in which case onCreate uses a default theme;
     * it always carries isShowShare true and come_source "other".
     */
    public static Intent createIntent(@NonNull Context context, CustomTheme2 customTheme) {
        Intent intent = new Intent(context, TortaRenActivity.class);
        if (customTheme != null) {
            intent.putExtra("custom_theme", customTheme);
        }
        intent.putExtra("isShowShare", true);
        intent.putExtra("come_source", "other");
        return intent;
    }

    /**
     * Carries only the source, so onCreate starts from a default theme.
     */
    public static Intent createSourceIntent(@NonNull Context context, String source) {
        Intent intent = new Intent(context, TortaRenActivity.class);
        intent.putExtra("come_source", source);
        return intent;
    }


    /**
     * Puts the preview panel away through togglePanel only while the preview container is visible,
     * and logs that as a put-away.
     */
    @Override
    public final void refresh() {
        TortaRenPanel tortaRenPanel = this.keyboardViews;
        if (tortaRenPanel != null) {
            ViewGroup viewGroup = this.previewContainer;
            if (viewGroup != null && viewGroup.getVisibility() == View.VISIBLE) {
                tortaRenPanel.togglePanel();
                EventLogger.logEvent("custom_background", "keyboard_putaway", "item", null);
            }
        }
    }

    /**
     * Sets both relative and absolute horizontal margins, so the result is the same whichever pair
     * the layout resolves; in left-to-right layouts start is left.
     */
    public final void setHorizontalMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int i2, int i3) {
        marginLayoutParams.setMarginStart(i2);
        marginLayoutParams.setMarginEnd(i3);
        marginLayoutParams.leftMargin = i2;
        marginLayoutParams.rightMargin = i3;
    }

    /**
     * The preview panel asks to hide: it is toggled and the put-away logged, without the
     * visibility check that refresh makes.
     */
    @Override
    public final void onHideKeyboard() {
        this.keyboardViews.togglePanel();
        EventLogger.logEvent("custom_background", "keyboard_putaway", "item", null);
    }

    // A preset background of the grid is on the device: it becomes the picture behind the keys.
    @Override
    public final void onBackgroundDownloaded(Uri uri, String url) {
        // Downloaded backgrounds skip cropping and load with saveTheme true.
        this.customTheme.isSaved = false;
        loadOriginalBackground(uri, null, true, url);
    }

    // Runs the task later on the page's own handler (not the preview's, which each put-away of the keyboard preview
    // clears); its pending work is dropped with the page (onDestroy).
    public final Handler delayHandler = new Handler(Looper.getMainLooper());

    public final void runDelayed(Runnable runnable, long delayMillis) {
        this.delayHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Opens the preview panel; onActivityResult calls it after a cropped image is chosen.
     */
    public final void refreshKeyboardLayout() {
        this.keyboardViews.openPanel();
    }

}
