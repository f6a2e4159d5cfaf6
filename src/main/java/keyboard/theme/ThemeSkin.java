/*
 * Supplies the look and key behaviour of a keyboard theme packaged in this app: colours,
 * drawables, per-key backgrounds and sounds, flags and a parallax background. Named lookups go
 * through ThemeAttributeMap; names it knows are read from the theme package through
 * ThemeResourceLoader, while unknown names and some misses fall back to the colorPalette inherited
 * from BaseTheme, which onApplied fills and release empties. Per-key settings come from
 * KeyboardConfig. Many key-level queries return a neutral value when hasCustomResources is true.
 * Loaded drawables and sound ids are kept in stateCache, iconCache, config.soundMap and
 * config.packageVersionMap, and onDismiss clears only the last of these.
 */
package keyboard.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.kika.parallax.image.feature.parallax.model.Power;
import com.kika.parallax.image.feature.parallax.model.Resolution;

import app.ime.SubtypeSwitcher;
import app.sticker.Key;
import app.theme2.ColorPalette;
import theme3.BaseTheme;
import theme3.ThemeManager;
import util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * keyboard theme
 */
public final class ThemeSkin extends BaseTheme implements Comparable {
    public String themeName;
    public final Context context;
    public final KeyboardConfig config;
    public final ThemeResourceLoader resources;
    public final String packageName;
    public final String displayName;
    /**
     * Holds the five suggestion-strip drawables, filled together on the first request that finds
     * it empty.
     */
    public final HashMap<String, Drawable> stateCache;
    /**
     * Caches drawables by icon id, used only when the theme has no custom resources.
     */
    public final HashMap<Integer, Object> iconCache;
    /**
     * First install time of this app's package, at least 1000 when the lookup succeeds and 0 when
     * it fails; compareTo orders skins by it.
     */
    public final long installTime;

    /**
     * The install time is read for the context's own package, so every skin built from the same
     * context gets the same installTime.
     */
    public ThemeSkin(Context context, String themeName, String displayName) {
        super(context);
        this.themeName = themeName;
        this.displayName = displayName;
        this.context = context;
        this.packageName = this.context.getPackageName();
        long installTime = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, 0);
            installTime = packageInfo.firstInstallTime;
            // Raising small values to 1000 keeps a successful lookup apart from the 0 left by a
            // failed one.
            if (installTime < 1000) {
                installTime = 1000;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.installTime = installTime;
        // The loader must exist before any lookup, because hasCustomResources and every drawable
        // or colour read go through it.
        this.resources = new ThemeResourceLoader(this.context, this.themeName);
        this.iconCache = new HashMap<>();
        this.stateCache = new HashMap<>();
        this.config = new KeyboardConfig(this.context);
    }

    @Override
    public String getName() {
        // The name comes from the theme package's "app_name" string, not from displayName.
        return resources.getStringResource(context, "app_name");
    }

    @Override
    public String getId() {
        // The two parts are joined with no separator, e.g. package "com.a" and theme "blue" give
        // "com.ablue".
        return packageName + themeName;
    }

    /**
     * A non-empty loader suffix counts as custom resources, and many key-level methods below then
     * return false, null, an empty list or the unchanged source.
     */
    public final boolean hasCustomResources() {
        return !TextUtils.isEmpty(this.resources.suffix);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Any failure resolving the preview id or loading it yields null instead of an exception.
        try {
            int drawableId = this.resources.getPreviewResourceId(this.context);
            return this.context.getResources().getDrawable(drawableId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getVersion() {
        int version;
        try {
            // Looks up the integer resource "isFlatLayout" followed by the theme id in the
            // loader's package; a missing resource (identifier 0) or any exception counts as 0.
            Resources res = this.resources.context.getResources();
            int identifier = res.getIdentifier(this.resources.context.getPackageName()
                    + ":integer/isFlatLayout" + this.resources.getThemeId(), null, null);
            if (identifier != 0) {
                version = res.getInteger(identifier);
            } else {
                version = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
        // a flat layout is reported as version 2
        if (version == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getThemeType() {
        return 2;
    }

    @Override
    public void release() {
        colorPalette.release();
    }

    // The palette this theme falls back on (the built-in theme's colours and icons) is read when the theme is applied:
    // release() empties it and nothing else reads it in.
    @Override
    public void onApplied() {
        super.onApplied();
        colorPalette.loadAttributes();
    }

    @Override
    public int getIntResource(String resName, int defValue) {
        // Names that ThemeAttributeMap does not know go to the palette with default 0, not with
        // defValue.
        if (!ThemeAttributeMap.hasAttribute(resName)) {
            return colorPalette.getIntResource(resName, 0);
        }
        int result = this.resources.getColorOrDefault(ThemeAttributeMap.getResourceName(resName), defValue);
        // For emojiBaseContainerColor the fallback becomes the default colour of the emoji tab
        // label list, the theme's own if present, else the palette's, instead of defValue.
        if (resName.equals("emojiBaseContainerColor")) {
            ColorStateList tabLabelColors = this.resources.getColorStateList(ThemeAttributeMap.getResourceName("emojiTabLabelColor"));
            if (tabLabelColors == null) {
                tabLabelColors = colorPalette.getColorStateList("emojiTabLabelColor");
            }
            result = this.resources.getColorOrDefault(ThemeAttributeMap.getResourceName(resName), tabLabelColors.getDefaultColor());
        } else if (resName.equals("gestureTrailColor")) {
            result = colorPalette.getIntResource(resName, 0);
        }
        return result;
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        // Unknown names go to the palette; for known names the theme's list is returned as is,
        // with no palette fallback, so it may be null.
        if (!ThemeAttributeMap.hasAttribute(resName)) {
            return colorPalette.getColorStateList(resName);
        }
        ColorStateList colorStateList = this.resources.getColorStateList(ThemeAttributeMap.getResourceName(resName));
        return colorStateList;
    }

    @Override
    public int getIntValue(String name) {
        // Delegates with 0 as the default, so an unset known colour reads as 0.
        return this.getIntResource(name, 0);
    }

    @Override
    public Uri getResourceUri(String resName) {
        // resName is ignored: the result is always the keyboardBackgroundVideo raw resource, or
        // null when the map lacks that attribute.
        if (!ThemeAttributeMap.hasAttribute("keyboardBackgroundVideo")) {
            return null;
        }
        return this.resources.getRawResourceUri(ThemeAttributeMap.getResourceName("keyboardBackgroundVideo"));
    }

    @Override
    public Drawable getDrawableByName(String resName) {
        // Unknown names are served entirely by the palette.
        if (!ThemeAttributeMap.hasAttribute(resName)) {
            return colorPalette.getDrawableByName(resName);
        }
        Drawable result;
        switch (resName) {
            // The key preview background is built once and kept on the loader's stateDrawable, so
            // later calls return the same object; it stays null when the loader has no context.
            case "keyPreviewBG": {
                ThemeResourceLoader res = this.resources;
                StateListDrawable preview = null;
                if (res.context != null) {
                    preview = res.stateDrawable;
                    if (preview == null) {
                        res.stateDrawable = new StateListDrawable();
                        Drawable leftBg = res.loadDrawable("keyboard_key_feedback_left_background");
                        Drawable leftMoreBg = res.loadDrawable("keyboard_key_feedback_left_more_background");
                        Drawable rightBg = res.loadDrawable("keyboard_key_feedback_right_background");
                        Drawable rightMoreBg = res.loadDrawable("keyboard_key_feedback_right_more_background");
                        // Each edge gets entries only when both its plain and its "more" drawables
                        // load. StateListDrawable picks the first entry whose states all match, so
                        // two-state entries come before one-state ones and the empty set comes
                        // last as the catch-all: a left-edge key with more keys matches the first
                        // entry, and a middle key with more keys matches the morekeys entry.
                        if (leftBg != null && leftMoreBg != null) {
                            res.stateDrawable.addState(new int[]{R.attr.state_left_edge, R.attr.state_has_morekeys},
                                    res.loadDrawable("keyboard_key_feedback_left_more_background"));
                            res.stateDrawable.addState(new int[]{R.attr.state_left_edge},
                                    res.loadDrawable("keyboard_key_feedback_left_background"));
                        }
                        if (rightMoreBg != null && rightBg != null) {
                            res.stateDrawable.addState(new int[]{R.attr.state_right_edge, R.attr.state_has_morekeys},
                                    res.loadDrawable("keyboard_key_feedback_right_more_background"));
                            res.stateDrawable.addState(new int[]{R.attr.state_right_edge},
                                    res.loadDrawable("keyboard_key_feedback_right_background"));
                        }
                        res.stateDrawable.addState(new int[]{R.attr.state_has_morekeys},
                                res.loadDrawable("keyboard_key_feedback_more_background"));
                        res.stateDrawable.addState(new int[0], res.loadDrawable("keyboard_key_feedback_background"));
                        preview = res.stateDrawable;
                    }
                }
                result = preview;
                break;
            }
            // The five suggestion names share one cache, loaded only while stateCache is empty and
            // only when all four resources load; suggestionMainMenuBack reuses the menu button
            // drawable. If any of the four is missing, nothing is cached, all five names return
            // null, and the next call tries again.
            case "suggestionMenuButton":
            case "suggestionMenuTheme":
            case "suggestionVoiceButton":
            case "suggestionStickerButton":
            case "suggestionMainMenuBack":
                boolean drawablesLoaded = true;
                if (this.stateCache.size() <= 0) {
                    Drawable menuBack = this.resources.loadDrawable(ThemeAttributeMap.getResourceName("suggestionMenuButton"));
                    Drawable menuTheme = this.resources.loadDrawable(ThemeAttributeMap.getResourceName("suggestionMenuTheme"));
                    Drawable voice = this.resources.loadDrawable(ThemeAttributeMap.getResourceName("suggestionVoiceButton"));
                    Drawable sticker = this.resources.loadDrawable(ThemeAttributeMap.getResourceName("suggestionStickerButton"));
                    if (menuBack == null || menuTheme == null || voice == null || sticker == null) {
                        drawablesLoaded = false;
                    } else {
                        this.stateCache.put("suggestionMenuButton", menuBack);
                        this.stateCache.put("suggestionMenuTheme", menuTheme);
                        this.stateCache.put("suggestionVoiceButton", voice);
                        this.stateCache.put("suggestionStickerButton", sticker);
                        this.stateCache.put("suggestionMainMenuBack", menuBack);
                    }
                }
                result = drawablesLoaded ? this.stateCache.get(resName) : null;
                break;
            // Loaded fresh on every call, and a missing drawable stays null with no palette
            // fallback.
            case "suggestionMenuHide":
                result = this.resources.loadDrawable(ThemeAttributeMap.getResourceName(resName));
                break;
            // Other known names use the theme drawable and fall back to the palette when it is
            // missing.
            default:
                result = this.resources.loadDrawable(ThemeAttributeMap.getResourceName(resName));
                if (result == null) {
                    return colorPalette.getDrawableByName(resName);
                }
                break;
        }
        return result;
    }

    @Override
    public Drawable getDrawable2(String name) {
        // The name is used as a resource name directly, with no attribute mapping and no caching.
        return this.resources.loadDrawable(name);
    }

    /**
     * With custom resources, resId indexes ThemeResourceLoader.iconNames, bounded by the length of
     * the drawables array, and loads on every call; an out-of-range id gives null. Otherwise the
     * lookup tries iconCache, then the preloaded drawables array, then the special ids below, then
     * the palette.
     */
    @Override
    public Drawable getDrawableById(int resId) {
        Drawable drawable;
        if (this.hasCustomResources()) {
            drawable = resId >= 0 && resId < this.resources.drawables.length
                    ? this.resources.loadDrawable(ThemeResourceLoader.iconNames[resId]) : null;
            return drawable;
        } else {
            drawable = (Drawable) this.iconCache.get(resId);
            if (drawable != null) {
                return drawable;
            } else {
                drawable = resId >= 0 && resId < this.resources.drawables.length ? this.resources.drawables[resId] : null;
                // Id 6 is always replaced by sym_keyboard_search and cached only when that loads;
                // a null result falls through to the palette.
                if (resId == 6) {
                    drawable = this.resources.loadDrawable("sym_keyboard_search");
                    if (drawable != null) this.iconCache.put(resId, drawable);
                } else if (drawable != null || resId != 22) {
                    // Ids 18 to 21 with no preloaded drawable become selector arrows (18 top, 19
                    // down, 20 left, 21 right), tinted with the ThemeManager singleton's
                    // keyTextColor and cached.
                    if (drawable == null && (resId == 18 || resId == 19 || resId == 20 || resId == 21)) {
                        int siId = R.drawable.ic_selector_top;
                        int color = ThemeManager.SingletonHolder.INSTANCE.getIntResource("keyTextColor", 0);
                        if (resId == 20) {
                            siId = R.drawable.ic_selector_left;
                        } else if (resId == 21) {
                            siId = R.drawable.ic_selector_right;
                        } else if (resId == 19) {
                            siId = R.drawable.ic_selector_down;
                        }
                        drawable = ContextCompat.getDrawable(context, siId);
                        drawable = BitmapUtil.tintDrawable(drawable, color);
                        this.iconCache.put(resId, drawable);
                        return drawable;
                    }
                } else {
                    // The id 22 microphone is tinted with this theme's default-state key text
                    // colour, or white when no list is found.
                    int textColor = Color.WHITE;
                    ColorStateList textColors = this.getColorStateList("keyTextColor");
                    if (textColors != null) {
                        textColor = textColors.getColorForState(Key.DEFAULT_STATE_SET, Color.WHITE);
                    }

                    Bitmap decodeBitmapResource = BitmapUtil.tintBitmap(context.getResources(), R.drawable.ic_keyboard_mic, textColor);
                    drawable = new BitmapDrawable(context.getResources(), decodeBitmapResource);
                    this.iconCache.put(resId, drawable);
                }

                // Preloaded drawables are returned without entering iconCache; a null result goes
                // to the palette.
                if (drawable == null) {
                    return colorPalette.getDrawableById(resId);
                } else {
                    return drawable;
                }
            }
        }
    }

    @Override
    public Drawable applyKeyDrawable(Key key, Drawable source) {
        if (hasCustomResources()) {
            return source;
        }
        KeyboardConfig cfg = this.config;
        ThemeResourceLoader res = this.resources;
        boolean visibleKey = cfg.isVisibleKey(key);
        Drawable drawable = source;
        if (!visibleKey) {
            Map<String, KeyboardConfig.KeyStyle> keyMap = cfg.getKeyMapForKey(key);
            if (keyMap != null) {
                KeyboardConfig.KeyStyle keyStyle = cfg.findKeyStyle(keyMap, cfg.getKeyName(key), "Background");
                if (keyStyle == null) {
                    return source;
                }
                if (keyStyle.background == null || "do_not_follow_default".equals(keyStyle.background)) {
                    return source;
                }
                drawable = source;
                if ("none".equals(keyStyle.background)) {
                    drawable = null;
                } else {
                    String sb = keyStyle.background;
                    // A pressed key swaps a trailing "_normal" for "_pressed", e.g.
                    // "key_bg_normal" becomes "key_bg_pressed" and "key_bg" becomes
                    // "key_bg_pressed".
                    if (key.pressed) {
                        String bgName = keyStyle.background;
                        if (bgName.endsWith("_normal")) {
                            bgName = bgName.substring(0, bgName.lastIndexOf("_normal"));
                        }
                        sb = bgName.concat("_pressed");
                    }
                    // Loaded backgrounds are cached in config.soundMap under the resource name; a
                    // failed load keeps source and is not cached, so it is tried again next time.
                    if (cfg.soundMap.containsKey(sb)) {
                        return (Drawable) cfg.soundMap.get(sb);
                    }
                    Drawable loaded = res.loadDrawable(sb);
                    if (loaded != null) {
                        cfg.soundMap.put(sb, loaded);
                        drawable = loaded;
                    }
                }
            }
        }
        return drawable;
    }

    @SuppressLint("WrongConstant")
    @Override
    public ColorPalette getPalette() {
        // Always returns ThemeManager's cached palette for the KeyboardTheme_WIND style, whatever
        // this theme is.
        return ThemeManager.SingletonHolder.INSTANCE.getCachedTheme(R.style.KeyboardTheme_WIND);
    }

    @Override
    public Drawable getKeyBackground(Key keyData) {
        if (hasCustomResources()) {
            return null;
        }
        String keyName;
        KeyboardConfig cfg = this.config;
        ThemeResourceLoader res = this.resources;
        if (!cfg.isVisibleKey(keyData) && !BaseTheme.isSwitchCode(keyData.code)) {
            // A single-character label uses a letter image such as "A" to "letter_img_a";
            // character 241 (ñ) maps to "letter_img_n_with_tilde". When colorFontNames is
            // non-empty and the current locale's language is not listed, the key gets null with no
            // style fallback; a null locale skips this check.
            if (cfg.hasColorFont && !TextUtils.isEmpty(keyData.label) && keyData.label.length() == 1) {
                if (!cfg.colorFontNames.isEmpty()) {
                    Locale locale = SubtypeSwitcher.instance.getLocale();
                    if (locale != null && !cfg.colorFontNames.contains(locale.getLanguage())) {
                        return null;
                    }
                }
                char letterCode = keyData.label.toLowerCase().charAt(0);
                keyName = "letter_img_" + (letterCode == 241 ? "n_with_tilde" : keyData.label.toLowerCase());
            } else {
                keyName = null;
            }
            if (TextUtils.isEmpty(keyName)) {
                Map<String, KeyboardConfig.KeyStyle> keyMap = cfg.getKeyMapForKey(keyData);
                if (keyMap != null) {
                    String key;
                    // Keys with code -3, other than "?123" and "ABC", are styled under the name
                    // "func"; a key named "mark" gets no image.
                    if (keyData.code != -3 || "?123".equals(keyData.label) || "ABC".equals(keyData.label)) {
                        key = cfg.getKeyName(keyData);
                    } else {
                        key = "func";
                    }
                    if ("mark".equals(key)) {
                        return null;
                    }
                    KeyboardConfig.KeyStyle keyStyle = cfg.findKeyStyle(keyMap, key, "Label");
                    if (keyStyle != null && keyStyle.label != null && !"do_not_follow_default".equals(keyStyle.label)) {
                        keyName = keyStyle.label;
                    }
                }
            }
            Drawable drawable = null;
            if (!TextUtils.isEmpty(keyName)) {
                // A pressed key tries the "_pressed" variant first and falls back to the normal
                // name when that fails to load.
                if (keyData.pressed) {
                    String pressedName = keyName;
                    if (pressedName.endsWith("_normal")) {
                        pressedName = pressedName.substring(0, pressedName.lastIndexOf("_normal"));
                    }
                    drawable = res.loadDrawable(pressedName + "_pressed");
                }
                if (drawable == null) {
                    drawable = res.loadDrawable(keyName);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Reads transform.alpha from config.iconMap for this key, defaulting to 255 when the map or
     * the entry is missing.
     */
    @Override
    public int getKeyOpacity(Key key) {
        int opacity = 255;
        HashMap map = this.config.iconMap;
        if (map != null) {
            KeyboardConfig.KeyTransform transform = (KeyboardConfig.KeyTransform) map.get(key);
            if (transform != null) {
                opacity = transform.alpha;
            }
        }

        return opacity;
    }

    @Override
    public float getKeyTextAlpha(Key key) {
        HashMap<Key, KeyboardConfig.KeyTransform> hashMap = this.config.iconMap;
        KeyboardConfig.KeyTransform transform;
        if (hashMap == null || (transform = hashMap.get(key)) == null) {
            return 0.5f;
        }
        return transform.pivotX;
    }

    @Override
    public float getKeyIconAlpha(Key key) {
        float iconAlpha = 0.5f;
        HashMap<Key, KeyboardConfig.KeyTransform> keyTransformMap = this.config.iconMap;
        if (keyTransformMap != null) {
            KeyboardConfig.KeyTransform iconTransform = keyTransformMap.get(key);
            if (iconTransform != null) {
                iconAlpha = iconTransform.pivotY;
            }
        }
        return iconAlpha;
    }

    @Override
    public float getLabelRatio(Key key) {
        float ratio = 0f;
        HashMap<Key, KeyboardConfig.KeyTransform> iconTransformMap = this.config.iconMap;
        if (iconTransformMap != null) {
            KeyboardConfig.KeyTransform transform = iconTransformMap.get(key);
            if (transform != null) {
                ratio = transform.rotation;
            }
        }
        return ratio;
    }

    @Override
    public float getPressScale(Key key) {
        HashMap<Key, KeyboardConfig.KeyTransform> iconTransformMap = this.config.iconMap;
        float scale = 1f;
        if (iconTransformMap != null) {
            KeyboardConfig.KeyTransform iconTransform = iconTransformMap.get(key);
            if (iconTransform != null) {
                scale = iconTransform.scaleX;
            }
        }
        return scale;
    }

    @Override
    public float getShadowOffset(Key key) {
        float ratio = 0f;
        HashMap<Key, KeyboardConfig.KeyTransform> iconMap = this.config.iconMap;
        if (iconMap != null) {
            KeyboardConfig.KeyTransform iconTransform = iconMap.get(key);
            if (iconTransform != null) {
                ratio = iconTransform.translateX;
            }
        }
        return ratio;
    }

    @Override
    public float getShadowRadius(Key key) {
        float ratio = 0f;
        HashMap<Key, KeyboardConfig.KeyTransform> iconMap = this.config.iconMap;
        if (iconMap != null) {
            KeyboardConfig.KeyTransform iconTransform = iconMap.get(key);
            if (iconTransform != null) {
                ratio = iconTransform.translateY;
            }
        }
        return ratio;
    }

    @Override
    public boolean isRounded() {
        return this.config.hasSound;
    }

    /**
     * True only when the theme has no custom resources and the gravity config sets aboveButtons.
     */
    @Override
    public boolean isRepeatable() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.GravityConfig gravityConfig = this.config.gravityKeyboard;
        if (gravityConfig == null) return false;
        return gravityConfig.aboveButtons;
    }

    @Override
    public boolean hasKeyPreview() {
        KeyboardConfig.GravityConfig gravityConfig = this.config.gravityKeyboard;
        if (gravityConfig == null) return false;
        return gravityConfig.fullScreen;
    }

    @Override
    public boolean isKeyHighlighted(Key key) {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig cfg = this.config;
        // Only keys that are not visible are highlighted, and only while hideHint is set.
        return !cfg.isVisibleKey(key) && cfg.hideHint;
    }

    @Override
    public boolean isHoldable() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.GravityConfig gravityConfig = this.config.gravityKeyboard;
        // True only when a gravity config exists and has at least one icon.
        if (gravityConfig != null && gravityConfig.icons.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMovable() {
        if (hasCustomResources()) {
            return false;
        }
        return this.config.hasPenetrateKey();
    }

    @Override
    public boolean isUpperCase() {
        if (hasCustomResources()) {
            return false;
        }
        // Tied to whether the parallax config is valid.
        return this.config.isParallaxValid();
    }

    @Override
    public boolean isSpecialKey() {
        if (hasCustomResources()) {
            return false;
        }
        // Reads transparentCamera, false when there is no transparent config.
        KeyboardConfig.TransparentConfig transparentConfig = this.config.transparent;
        if (transparentConfig == null) {
            return false;
        }
        return transparentConfig.transparentCamera;
    }

    @Override
    public boolean showsHint() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.LedConfig ledConfig = this.config.ledKeyboard;
        if (ledConfig == null) {
            return false;
        }
        return ledConfig.penetrateKeyBg;
    }

    @Override
    public boolean isSticky() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.LedConfig ledConfig = this.config.ledKeyboard;
        if (ledConfig == null) {
            return false;
        }
        return ledConfig.penetrateKeyHint;
    }

    @Override
    public boolean isPressable() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.LedConfig ledConfig = this.config.ledKeyboard;
        if (ledConfig == null) {
            return false;
        }
        return ledConfig.penetrateKeyIcon;
    }

    @Override
    public boolean isLongPressable() {
        if (hasCustomResources()) {
            return false;
        }
        KeyboardConfig.LedConfig ledConfig = this.config.ledKeyboard;
        if (ledConfig == null) {
            return false;
        }
        return ledConfig.penetrateKeyLabel;
    }

    @Override
    public float getAlpha(Key key) {
        float alpha = 1f;
        HashMap<Key, KeyboardConfig.KeyTransform> iconMap = this.config.iconMap;
        if (iconMap != null) {
            KeyboardConfig.KeyTransform iconTransform = iconMap.get(key);
            if (iconTransform != null) {
                alpha = iconTransform.scaleY;
            }
        }
        return alpha;
    }

    @Override
    public void onDismiss() {
        // Dropping the cached sound ids makes the next playKeySound load each sound into the pool
        // again.
        this.config.packageVersionMap.clear();
    }

    /** Orders more recently installed themes first. */
    @Override
    public int compareTo(@NonNull Object o) {
        // A non-ThemeSkin argument throws ClassCastException from this cast.
        ThemeSkin skin = (ThemeSkin) o;
        if (this.installTime > skin.installTime) return -1;
        if (this == skin) return 0;
        return 1;
    }

    @Override
    public List<KeyboardConfig.IconConfig> getLayers() {
        if (hasCustomResources()) {
            return new ArrayList<>();
        }
        KeyboardConfig.GravityConfig gravityConfig = this.config.gravityKeyboard;
        if (gravityConfig == null) {
            return new ArrayList<>();
        }
        List<KeyboardConfig.IconConfig> list = gravityConfig.icons;
        return list;
    }

    @Override
    public int playKeySound(Key keyData, SoundPool sound) {
        KeyboardConfig cfg = this.config;
        ThemeResourceLoader res = this.resources;
        Context context = this.context;
        // Returns 0 for visible keys, a null pool, a missing style or sound, and
        // "do_not_follow_default"; returns -1 for "none".
        if (cfg.isVisibleKey(keyData)) {
            return 0;
        }
        KeyboardConfig.KeyStyle keyStyle;
        Map<String, KeyboardConfig.KeyStyle> keyMap = cfg.getKeyMapForKey(keyData);
        if (sound == null || keyMap == null || (keyStyle = cfg.findKeyStyle(keyMap, cfg.getKeyName(keyData), "Sound")) == null || keyStyle.sound == null || "do_not_follow_default".equals(keyStyle.sound)) {
            return 0;
        }
        if ("none".equals(keyStyle.sound)) {
            return -1;
        }
        // Sound ids are cached in packageVersionMap by sound name, so each sound is loaded into
        // the pool once until onDismiss.
        if (cfg.packageVersionMap.containsKey(keyStyle.sound)) {
            return (Integer) cfg.packageVersionMap.get(keyStyle.sound);
        }
        int soundId = res.getResourceId("raw", keyStyle.sound);
        // A non-positive id means the raw resource was not found.
        if (soundId <= 0) {
            return 0;
        }
        try {
            // Loads with priority 1; an exception is swallowed, returns 0 and caches nothing, so
            // the load is retried next time.
            soundId = sound.load(context, soundId, 1);
            cfg.packageVersionMap.put(keyStyle.sound, soundId);
            return soundId;
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Override
    public Set<Key> getKeys() {
        HashMap styleMap = this.config.styleMap;
        if (styleMap != null) {
            // keySet is a live view backed by styleMap; null is returned when there is no
            // styleMap.
            return styleMap.keySet();
        }
        return null;
    }

    @Override
    public Drawable getDrawableOrDefault(String name) {
        if (hasCustomResources()) {
            return null;
        }
        // Passes this theme to the config lookup; null for custom resources.
        return this.config.getDrawable(name, this);
    }

    @Override
    @Nullable
    public ParallaxImage getParallaxImage() {
        // Needs no custom resources, a valid parallax config, a non-empty background colour and a
        // layer list.
        if (hasCustomResources() || !this.config.isParallaxValid()) {
            return null;
        }
        KeyboardConfig cfg = this.config;
        ArrayList<Layer> layers;
        String sb = cfg.parallax == null ? null : cfg.parallax.backgroundColor;
        List<KeyboardConfig.LayerConfig> list = cfg.parallax == null ? null : cfg.parallax.layers;
        if (TextUtils.isEmpty(sb) || list == null) {
            return null;
        }
        layers = new ArrayList<>();
        for (KeyboardConfig.LayerConfig layerConfig : list) {
            // A single missing layer or mask bitmap abandons the whole image with null; layers
            // keep config order and their configured index.
            Bitmap bitmap = this.resources.loadBitmap(layerConfig.name);
            if (bitmap == null) {
                return null;
            }
            KeyboardConfig.Vector2 vector = layerConfig.power;
            KeyboardConfig.MaskConfig maskConfig = layerConfig.mask;
            if (maskConfig == null) {
                layers.add(new Layer(layerConfig.index, bitmap, new Power(vector.x, vector.y),
                        null));
            } else {
                Bitmap maskImage = this.resources.loadBitmap(maskConfig.name);
                if (maskImage == null) {
                    return null;
                }
                layers.add(new Layer(layerConfig.index, bitmap,
                        new Power(vector.x, vector.y),
                        new Mask(maskImage, new Power(maskConfig.power.x, maskConfig.power.y))));
            }
        }
        // The resolution is taken from the first layer's bitmap; an empty layer list reaches
        // get(0) and throws IndexOutOfBoundsException.
        Bitmap bitmap = layers.get(0).getBitmap();
        return new ParallaxImage(new Resolution(bitmap.getWidth(), bitmap.getHeight()), sb, layers);
    }

}
