/*
 * Adapts a user-built CustomTheme2 record to the BaseTheme interface the keyboard draws from.
 * Every color, drawable and color-state lookup is matched by key or name; keys the custom theme
 * covers are answered from its colors or the drawables it generates, and the rest fall through to
 * colorPalette from the base class. For many keys the theme's isFlatResource flag decides between
 * custom values and the palette, and getPalette picks between two cached built-in styles by
 * isFlat. Most methods dereference theme without a null check, so instances need the one-argument
 * constructor.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.CustomTheme2;

import java.util.Objects;

import app.common.CameraTaskUtils;

import util.BitmapUtil;

import app.sticker.Key;

import app.theme2.ColorPalette;

import theme3.BaseTheme;
import theme3.ThemeManager;

public final class ThemeResources extends BaseTheme implements Comparable {

    public CustomTheme2 theme;

    public ThemeResources() {

    }

    public ThemeResources(CustomTheme2 dbTheme) {
        super(dbTheme);
        this.theme = dbTheme;
    }

    @Override
    public final int getThemeType() {
        return 3;
    }

    @Override
    public final Uri getResourceUri(String key) {
        // No key maps to a resource URI; every call returns null.
        return null;
    }

    @Override
    public final int getIntValue(String key) {
        return getIntResource(key, 0);
    }

    @Override
    public final int getIntResource(String key, int defValue) {
        // defValue is never read; every palette fallback passes 0 instead.
        switch (key) {
            // Hint, inactive-text and suggestion-strip colors all resolve to the theme's single
            // text color.
            case "keyHintLetterColor":
            case "keyShiftedLetterHintInactivatedColor":
            case "keyTextInactivatedColor":
                return theme.textColor;
            case "keyShiftedLetterHintActivatedColor":
                return theme.textColor;
            case "keyHintLabelColor":
                return theme.hintLabelColor;
            case "gestureTrailColor":
                return theme.gestureLineColor;
            case "colorSuggested":
                return theme.textColor;
            case "colorAutoCorrect":
                return theme.textColor;
            case "colorTypedWord":
                return theme.textColor;
            case "keyPreviewTextColor":
                // Flat themes reuse the text color for the key preview; other themes keep the
                // palette's value.
                if (theme.isFlatResource()) {
                    return theme.textColor;
                }
                return colorPalette.getIntResource(key, 0);
            case "spacebarTextColor":
                if (theme.isFlatResource()) {
                    return theme.hintLabelColor;
                }
                return theme.textColor;
            case "emojiBottomgBgColor":
                if (theme.isFlatResource()) {
                    // Records below version 4 pass a fixed 48 as the alpha argument with the
                    // divider color; later ones pass keyBorderOpacity, so an opacity of 100 gives
                    // the divider color with alpha argument 100.
                    if (theme.version < 4) {
                        return BitmapUtil.withAlpha(48, theme.dividerColor);
                    }
                    return BitmapUtil.withAlpha(theme.keyBorderOpacity, theme.dividerColor);
                }
                return 0x55555555;
            case "emojiBottomIconNormalColor":
                int nightTextColor = theme.textColor;
                return nightTextColor;
            case "emojiBottomBtnPressedBgColor":
                if (theme.isFlatResource()) {
                    return BitmapUtil.withAlpha(48, theme.textColor);
                }
                return 0;
            case "emojiBaseContainerColor":
                if (theme.isFlatResource()) {
                    return theme.textColor;
                }
                return colorPalette.getIntResource(key, 0);
            case "flatKeyboardDivider":
                // Compares the base class's themeVersion field, not theme.version; only when it is
                // 2 does the divider come from the custom theme.
                if (2 == themeVersion) {
                    return theme.getDividerColor();
                }
                return colorPalette.getIntResource(key, 0);
            default:
                return colorPalette.getIntResource(key, 0);
        }
    }

    @Override
    public final String getId() {
        // The record's timestamp doubles as its id, so two records with the same timestamp share
        // an id.
        return String.valueOf(theme.timeStamp);
    }

    @Override
    public final String getName() {
        return "";
    }

    @Override
    public final int getVersion() {
        if (1 == theme.type) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void release() {
        // Only the palette is released; the custom record and its bitmaps are not touched here.
        colorPalette.release();
    }

    @Override
    @SuppressLint("WrongConstant")
    public final ColorPalette getPalette() {
        // Flat custom themes borrow the cached GRAPHITE style, and all others use WIND.
        if (this.theme.isFlat()) {
            return ThemeManager.SingletonHolder.INSTANCE.getCachedTheme(R.style.KeyboardTheme_GRAPHITE);
        }
        return ThemeManager.SingletonHolder.INSTANCE.getCachedTheme(R.style.KeyboardTheme_WIND);
    }

    @Override
    public final Drawable getBackgroundDrawable() {
        // The preview file is decoded again on every call; an empty path, an undecodable file or
        // any Throwable during decoding leads to null, and an OutOfMemoryError also runs
        // CameraTaskUtils.runCameraTask().
        if (this.theme != null && !TextUtils.isEmpty(this.theme.previewImagePath)) {
            String previewImagePath = this.theme.previewImagePath;
            Resources resource = this.context.getResources();
            Bitmap bitmap = null;

            if (!TextUtils.isEmpty(previewImagePath)) {
                try {
                    bitmap = BitmapFactory.decodeFile(previewImagePath);
                } catch (Throwable error) {
                    if (error instanceof OutOfMemoryError) {
                        CameraTaskUtils.runCameraTask();
                    }
                }
            }

            if (bitmap != null) {
                Drawable drawable = null;
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                drawable = new BitmapDrawable(resource, bitmap);
                // Bounds match the bitmap's pixel size, so a 1080-wide, 720-high image gets bounds
                // 0, 0, 1080, 720.
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }

        return null;
    }

    @Override
    public final Drawable getDrawableById(int id) {
        return theme.getCustomColorIconBitmap(id);
    }

    @Override
    public final int getKeyOpacity(Key key) {
        // The key argument is ignored: every key gets the theme's border opacity.
        return theme.keyBorderOpacity;
    }

    @Override
    public final int compareTo(Object o) {
        // A non-ThemeResources argument throws ClassCastException; a null argument or a null
        // record on either side yields -1, and otherwise the ordering comes from
        // CustomTheme2.compareTo.
        ThemeResources themeForCompare = (ThemeResources) o;
        if (themeForCompare == null || theme == null) {
            return -1;
        }
        return theme.compareTo(themeForCompare.theme);
    }

    @Override
    public final Drawable getDrawableByName(String name) {
        // Fails fast with NullPointerException for a null name before the string switch.
        Objects.requireNonNull(name);
        switch (name) {
            case "android_background":
                return theme.createMoreKeyboardContainerBg(this.context);
            case "keyboardBackground":
                return theme.createKeyboardBackground(this.context);
            case "suggestionMenuKeyBackground":
                if (theme.isFlatResource()) {
                    // The pressed state shows the text color with alpha argument 48 over a
                    // transparent default. The empty state set matches every state, so it must be
                    // added after the pressed entry, because StateListDrawable picks the first
                    // matching entry.
                    StateListDrawable selector = new StateListDrawable();
                    selector.addState(new int[]{android.R.attr.state_pressed},
                            new ColorDrawable(BitmapUtil.withAlpha(48, theme.textColor)));
                    selector.addState(new int[0], new ColorDrawable(0x00000000));
                    return selector;
                }
                return colorPalette.getDrawableByName(name);
            case "keyBackground":
                Drawable tempDrawable = theme.createKeyBackground(this.context);
                // A theme that creates no key background falls back to the palette's.
                if (tempDrawable == null) {
                    return colorPalette.getDrawableByName(name);
                }
                return tempDrawable;
            case "keyBackground_InMoreKeysKeyboardView":
                return theme.createMoreKeyBackground(this.context);
            case "keyPreviewBG":
                CustomTheme2 dbTheme = theme;
                // Records below version 2 use the palette's preview background; later ones build
                // their own popup drawable.
                if (dbTheme.version < 2) {
                    return colorPalette.getDrawableByName(name);
                }
                return dbTheme.createPopupDrawable(this.context);
            case "emojiDeleteKeyIcon":
                Bitmap deleteBitmap = BitmapUtil.tintBitmap(this.context.getResources(), R.drawable.ic_keyboard_symbol_delete, theme.textColor);
                if (deleteBitmap != null) {
                    return new BitmapDrawable(this.context.getResources(), deleteBitmap);
                }
                // falls through to the alphabet icon
            case "iconAlphabet":
                // A failed delete-icon tint lands here too, so emojiDeleteKeyIcon can return the
                // tinted alphabet icon.
                Bitmap iconAlphabetBitmap = BitmapUtil.tintBitmap(this.context.getResources(), R.drawable.ic_keyboard_symbol_abc, theme.textColor);
                if (iconAlphabetBitmap != null) {
                    return new BitmapDrawable(this.context.getResources(), iconAlphabetBitmap);
                }
            // Also reached when either tint returns null, so the palette is queried with the
            // original name.
            default:
                return colorPalette.getDrawableByName(name);
        }
    }

    @Override
    public final ColorStateList getColorStateList(String name) {
        switch (name) {
            case "keyTextColor":
                // Key text color always comes from the custom theme, while the more-keys color
                // comes from it only for flat themes.
                return theme.createTextColorDrawable();
            case "moreKeysKeyboardKeyTextColor":
                if (theme.isFlatResource()) {
                    return theme.createTextColorDrawable();
                }
                return colorPalette.getColorStateList(name);
            default:
                return colorPalette.getColorStateList(name);
        }
    }
}
