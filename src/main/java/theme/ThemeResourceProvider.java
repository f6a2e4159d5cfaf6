/*
 * Serves a keyboard theme held in a separate package by resolving colors, drawables, strings, raw
 * sounds, background video and parallax bitmaps by name through the resources field, using
 * identifiers of the form package:type/name. Per-key styling (backgrounds, label images, sounds,
 * transforms, effect flags) comes from the KeyboardConfig parsed from an asset manager built over
 * themePath. Names that are not mapped theme attributes, or that the theme lacks, mostly fall back
 * to the inherited colorPalette or to a neutral default. Key drawables, sound ids, the key-preview
 * state list and the suggestion icons are cached on first use; onDismiss clears only the sound
 * ids.
 */
package theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.kika.parallax.image.feature.parallax.model.Power;
import com.kika.parallax.image.feature.parallax.model.Resolution;

import text.TextBuilder;

import keyboard.theme.KeyboardConfig;
import keyboard.theme.ThemeAttributeMap;

import app.common.FileUtils;

import app.ime.SubtypeSwitcher;

import app.sticker.Key;

import app.theme2.ColorPalette;

import theme3.BaseTheme;
import theme3.ThemeManager;

import app.util.InputStatsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ThemeResourceProvider extends BaseTheme {
    public static final String[] CODE_ICON_NAMES = {"undefined", "sym_keyboard_shift", "sym_keyboard_delete", "sym_keyboard_settings",
            "sym_keyboard_space", "sym_keyboard_return", "sym_keyboard_search_keyboard", "sym_keyboard_tab",
            "sym_keyboard_mic", "sym_keyboard_label_mic", "sym_keyboard_space", "sym_keyboard_shift_locked",
            "sym_keyboard_voice_off", "sym_keyboard_feedback_tab", "sym_keyboard_language_switch", "sym_keyboard_zwnj",
            "sym_keyboard_zwj", "sym_keyboard_smiley", "sym_keyboard_arrow_key_up", "sym_keyboard_arrow_key_down",
            "sym_keyboard_arrow_key_left", "sym_keyboard_arrow_key_right", "sym_keyboard_voice_key",
            "sym_keyboard_shift_key_shifted_locked", "sym_keyboard_number_grid"};
    public static final String[] FALLBACK_ICON_NAMES = {"sym_keyboard_delete_normal", "keyboard_background", "sym_keyboard_return_normal"};
    /**
     * Drawables read by position in getDrawableById; indexes outside the list, or null entries,
     * fall through to the palette.
     */
    public final ArrayList cachedDrawables = new ArrayList<>();
    public String packageName;
    /**
     * Resources of the theme package; while this is null, each by-name lookup below returns its
     * fallback (null, the default color, 0, 1 or the palette value) without touching the package.
     */
    public Resources resources;
    /**
     * The key-preview state list, built on the first keyPreviewBG request made while resources is
     * set, and returned unchanged on later requests.
     */
    public StateListDrawable shadowCacheDrawable;
    /**
     * Suggestion-bar icons, filled all at once and only when all four themed icons resolve; an
     * empty map means not yet loaded, so a failed load is retried on the next request.
     */
    public HashMap<String, Drawable> suggestionDrawables;
    public String themePath;
    /**
     * The parsed theme configuration; it also holds the soundMap drawable cache and the
     * packageVersionMap sound-id cache that this provider writes into.
     */
    public KeyboardConfig themeConfig;

    /**
     * Parses the theme configuration at construction from an asset manager over path; resources is
     * not set here, so resource lookups yield fallbacks until it is assigned.
     */
    public ThemeResourceProvider(String path, String pkg) {
        this.themePath = path;
        this.packageName = pkg;
        this.suggestionDrawables = new HashMap<>();
        this.themeConfig = new KeyboardConfig(InputStatsUtils.createAssetManager(this.themePath));
    }

    @Nullable
    public final Uri getBackgroundVideoUri() {
        int identifier;
        String resourceName = ThemeAttributeMap.getResourceName("keyboardBackgroundVideo");
        Resources res = this.resources;
        if (res != null) {
            identifier = res.getIdentifier(this.packageName + ":raw/" + resourceName, (String) null, (String) null);
        } else {
            identifier = 0;
        }
        if (identifier > 0) {
            StringBuilder builder = TextBuilder.newBuilder("android.resource://");
            builder.append(this.packageName);
            builder.append("/");
            builder.append(identifier);
            return Uri.parse(builder.toString());
        }
        return null;
    }

    /**
     * Maps the attribute name to the theme's resource name and reads that color from the theme
     * package; an unmapped name, missing resources or package, an unknown identifier or a lookup
     * exception each return defaultColor.
     */
    public final int getColorOrDefault(String name, int defaultColor) {
        String resourceName = ThemeAttributeMap.getResourceName(name);
        if (this.resources == null || resourceName == null || TextUtils.isEmpty(this.packageName)) {
            return defaultColor;
        }
        try {
            int identifier = this.resources.getIdentifier(this.packageName + ":color/" + resourceName, (String) null, (String) null);
            if (identifier != 0) {
                return this.resources.getColor(identifier);
            }
            return defaultColor;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }

    /**
     * Resolves like getColorOrDefault but yields a ColorStateList, returning null instead of a
     * default on every miss or failure.
     */
    public final ColorStateList getThemeColorStateList(String name) {
        String resourceName = ThemeAttributeMap.getResourceName(name);
        if (this.resources == null || resourceName == null || TextUtils.isEmpty(this.packageName)) {
            return null;
        }
        try {
            int identifier = this.resources.getIdentifier(this.packageName + ":color/" + resourceName, (String) null, (String) null);
            if (identifier != 0) {
                return this.resources.getColorStateList(identifier);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The core drawable lookup, by raw resource name rather than attribute name; it returns null
     * for missing inputs or an unknown identifier so callers can fall back.
     */
    @Nullable
    public final Drawable getDrawable2(String name) {
        int identifier;
        if (this.resources == null || name == null || TextUtils.isEmpty(this.packageName)) {
            return null;
        }
        try {
            identifier = this.resources.getIdentifier(this.packageName + ":drawable/" + name, (String) null, (String) null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Drawable drawable = null;
        if (identifier != 0) {
            // Any Throwable while loading, out-of-memory included, is swallowed and leaves the
            // result null.
            try {
                drawable = this.resources.getDrawable(identifier);
            } catch (Throwable th) {
            }
        }
        return drawable;
    }

    /**
     * Replaces a key's default background with the theme's per-key Background style; visible keys,
     * missing key maps or styles, an unset or do_not_follow_default background, and unloadable
     * drawables all keep the given drawable.
     */
    @Override
    public final Drawable applyKeyDrawable(Key key, Drawable drawable) {
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.isVisibleKey(key)) {
            return drawable;
        }
        Map<String, KeyboardConfig.KeyStyle> keyMapForKey = keyboardConfig.getKeyMapForKey(key);
        if (keyMapForKey == null) {
            return drawable;
        }
        KeyboardConfig.KeyStyle keyStyle = keyboardConfig.findKeyStyle(keyMapForKey, keyboardConfig.getKeyName(key), "Background");
        if (keyStyle == null) {
            return drawable;
        }
        String background = keyStyle.background;
        if (background == null || "do_not_follow_default".equals(background)) {
            return drawable;
        }
        // none removes the background outright, returning null rather than the default.
        if ("none".equals(keyStyle.background)) {
            return null;
        }
        String name = keyStyle.background;
        // Pressed keys use the _pressed variant: key_bg_normal becomes key_bg_pressed, and key_bg
        // also becomes key_bg_pressed. Only a trailing _normal is cut, because endsWith guards
        // lastIndexOf. A missing pressed image returns the default drawable, not the normal image.
        if (key.pressed) {
            String base = keyStyle.background;
            if (base.endsWith("_normal")) {
                base = base.substring(0, base.lastIndexOf("_normal"));
            }
            name = base + "_" + "pressed";
        }
        // Hits come from the config's soundMap keyed by the final name, so pressed and normal
        // images are cached separately; failed lookups are not stored and are retried on each
        // call.
        if (keyboardConfig.soundMap.containsKey(name)) {
            return (Drawable) keyboardConfig.soundMap.get(name);
        }
        Drawable themed = getDrawable2(name);
        if (themed == null) {
            return drawable;
        }
        keyboardConfig.soundMap.put(name, themed);
        return themed;
    }

    /**
     * Names that are not theme attributes go to the palette with 0 as default, ignoring
     * defaultColor; mapped names read the theme color, with two special cases below.
     */
    @Override
    public final int getIntResource(String name, int defaultColor) {
        if (!ThemeAttributeMap.hasAttribute(name)) {
            return this.colorPalette.getIntResource(name, 0);
        }
        int colorOrDefault = getColorOrDefault(name, defaultColor);
        // The emoji container's fallback is the default color of emojiTabLabelColor, taken from
        // the theme or else from the palette, in place of the caller's default.
        if (name.equals("emojiBaseContainerColor")) {
            ColorStateList tabLabelColors = getThemeColorStateList("emojiTabLabelColor");
            if (tabLabelColors == null) {
                tabLabelColors = this.colorPalette.getColorStateList("emojiTabLabelColor");
            }
            return getColorOrDefault(name, tabLabelColors.getDefaultColor());
        } else if (!name.equals("gestureTrailColor")) {
            return colorOrDefault;
        } else {
            return this.colorPalette.getIntResource(name, 0);
        }
    }

    @Override
    public final int getIntValue(String name) {
        return getIntResource(name, 0);
    }

    /**
     * Unmapped names go to the palette. Mapped names are looked up in the theme, with per-name
     * rules for the key preview and the suggestion bar, and other names fall back to the palette
     * when the theme lacks them.
     */
    @Override
    public final Drawable getDrawableByName(String name) {
        if (!ThemeAttributeMap.hasAttribute(name)) {
            return this.colorPalette.getDrawableByName(name);
        }
        Objects.requireNonNull(name);
        Drawable drawable = null;
        switch (name) {
            // With resources unset this returns null and builds nothing, so the cache is filled on
            // the first call after resources is assigned.
            case "keyPreviewBG":
                Resources res = this.resources;
                if (res != null) {
                    if (this.shadowCacheDrawable == null) {
                        this.shadowCacheDrawable = new StateListDrawable();
                        Drawable leftBackground = getDrawable2("keyboard_key_feedback_left_background");
                        Drawable leftMoreBackground = getDrawable2("keyboard_key_feedback_left_more_background");
                        Drawable rightCheck = getDrawable2("keyboard_key_feedback_right_background");
                        Drawable rightMoreCheck = getDrawable2("keyboard_key_feedback_right_more_background");
                        // StateListDrawable picks the first state set that matches the view's
                        // state, so edge-plus-more-keys combinations are added before the
                        // single-edge ones. A side's edge states are only added when both
                        // drawables for that side exist.
                        if (!(leftBackground == null || leftMoreBackground == null)) {
                            this.shadowCacheDrawable.addState(new int[]{R.attr.state_left_edge, R.attr.state_has_morekeys}, getDrawable2("keyboard_key_feedback_left_more_background"));
                            this.shadowCacheDrawable.addState(new int[]{R.attr.state_left_edge}, getDrawable2("keyboard_key_feedback_left_background"));
                        }
                        if (!(rightMoreCheck == null || rightCheck == null)) {
                            this.shadowCacheDrawable.addState(new int[]{R.attr.state_right_edge, R.attr.state_has_morekeys}, getDrawable2("keyboard_key_feedback_right_more_background"));
                            this.shadowCacheDrawable.addState(new int[]{R.attr.state_right_edge}, getDrawable2("keyboard_key_feedback_right_background"));
                        }
                        this.shadowCacheDrawable.addState(new int[]{R.attr.state_has_morekeys}, getDrawable2("keyboard_key_feedback_more_background"));
                        // The empty state set matches every state, so it is added last as the
                        // catch-all.
                        this.shadowCacheDrawable.addState(new int[0], getDrawable2("keyboard_key_feedback_background"));
                    }
                    drawable = this.shadowCacheDrawable;
                }
                return drawable;
            // The five suggestion names share one load of four distinct icons; if any of them is
            // missing, nothing is cached and null is returned with no palette fallback.
            case "suggestionMainMenuBack":
            case "suggestionMenuButton":
            case "suggestionMenuTheme":
            case "suggestionStickerButton":
            case "suggestionVoiceButton":
                boolean loaded = true;
                if (this.suggestionDrawables.size() <= 0) {
                    Drawable menuButton = getDrawable2(ThemeAttributeMap.getResourceName("suggestionMenuButton"));
                    Drawable menuTheme = getDrawable2(ThemeAttributeMap.getResourceName("suggestionMenuTheme"));
                    Drawable voiceButton = getDrawable2(ThemeAttributeMap.getResourceName("suggestionVoiceButton"));
                    Drawable stickerButton = getDrawable2(ThemeAttributeMap.getResourceName("suggestionStickerButton"));
                    if (menuButton == null || menuTheme == null || voiceButton == null || stickerButton == null) {
                        loaded = false;
                    }
                    if (loaded) {
                        this.suggestionDrawables.put("suggestionMenuButton", menuButton);
                        this.suggestionDrawables.put("suggestionMenuTheme", menuTheme);
                        this.suggestionDrawables.put("suggestionVoiceButton", voiceButton);
                        this.suggestionDrawables.put("suggestionStickerButton", stickerButton);
                        // The main-menu back icon reuses the menu-button drawable instance.
                        this.suggestionDrawables.put("suggestionMainMenuBack", menuButton);
                    }
                }
                // When the map was already filled, loaded stays true and the cached icon is
                // returned directly.
                return loaded ? this.suggestionDrawables.get(name) : drawable;
            // The hide icon is looked up afresh on each call and has no palette fallback.
            case "suggestionMenuHide":
                return getDrawable2(ThemeAttributeMap.getResourceName(name));
            // Any other mapped name tries the theme first and then the palette, so a theme lacking
            // the mapped image still gets the palette's drawable.
            default:
                Drawable themed = getDrawable2(ThemeAttributeMap.getResourceName(name));
                return themed == null ? this.colorPalette.getDrawableByName(name) : themed;
        }
    }

    /**
     * Index 6 is always resolved to the theme's sym_keyboard_search drawable instead of the list;
     * in-range indexes read cachedDrawables, and any null result is replaced by the palette's
     * drawable for the same index.
     */
    @Override
    public final Drawable getDrawableById(int index) {
        Drawable drawable;
        if (index == 6) {
            drawable = getDrawable2("sym_keyboard_search");
        } else if (index >= 0 && index < this.cachedDrawables.size()) {
            drawable = (Drawable) this.cachedDrawables.get(index);
        } else {
            drawable = null;
        }
        return drawable == null ? this.colorPalette.getDrawableById(index) : drawable;
    }

    /**
     * Mapped names are resolved only from the theme and yield null when it lacks them; unmapped
     * names go to the palette.
     */
    @Override
    public final ColorStateList getColorStateList(String name) {
        if (!ThemeAttributeMap.hasAttribute(name)) {
            return this.colorPalette.getColorStateList(name);
        }
        return getThemeColorStateList(name);
    }

    /**
     * Returns the theme manager's cached palette for the KeyboardTheme_WIND style.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final ColorPalette getPalette() {
        return ThemeManager.SingletonHolder.INSTANCE.getCachedTheme(R.style.KeyboardTheme_WIND);
    }

    /**
     * Like getShadowRadius, getAlpha, getKeyIconAlpha, getKeyTextAlpha, getKeyOpacity,
     * getLabelRatio and getPressScale, this reads the key's KeyTransform from the config's iconMap
     * and returns one of its fields; a null map or no entry for the key gives a fixed default,
     * here 0.
     */
    @Override
    public final float getShadowOffset(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 0.0f;
        }
        return keyTransform.translateX;
    }

    @Override
    public final float getShadowRadius(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 0.0f;
        }
        return keyTransform.translateY;
    }

    @Override
    public final int getThemeType() {
        return 5;
    }

    /**
     * The display name is the theme package's app_name string, or null when it cannot be resolved.
     */
    @Override
    public final String getName() {
        return getStringByName("app_name");
    }

    /**
     * Reads a string by raw resource name from the theme package; null when resources or package
     * is missing, the name is unknown, or the lookup throws.
     */
    public final String getStringByName(String name) {
        if (this.resources != null && !TextUtils.isEmpty(this.packageName)) {
            try {
                int identifier = this.resources.getIdentifier(this.packageName + ":string/" + name, (String) null, (String) null);
                if (identifier != 0) {
                    return this.resources.getString(identifier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void release() {
        this.colorPalette.release();
    }

    /**
     * Clears the per-sound-name cache of SoundPool ids used by playKeySound, so sounds are loaded
     * again on the next key press; the drawable caches are kept.
     */
    @Override
    public final void onDismiss() {
        this.themeConfig.packageVersionMap.clear();
    }

    @Override
    public final void onApplied() {
        this.colorPalette.onApplied();
    }

    /**
     * Defaults to 1, fully opaque, when the key has no transform.
     */
    @Override
    public final float getAlpha(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 1.0f;
        }
        return keyTransform.scaleY;
    }

    @Override
    public final Drawable getBackgroundDrawable() {
        return getDrawable2("keyboard_preview");
    }

    /**
     * Without a mapping for keyboardBackgroundVideo this returns null after requiring the palette
     * to be present; otherwise it returns the theme's video URI, which can still be null.
     */
    @Override
    public final Uri getResourceUri(String name) {
        if (!ThemeAttributeMap.hasAttribute("keyboardBackgroundVideo")) {
            Objects.requireNonNull(this.colorPalette);
            return null;
        }
        return getBackgroundVideoUri();
    }

    /**
     * Resolves a key's foreground image: first a per-letter image for single-character labels,
     * then the Label entry of the key's style. Visible keys, keys whose code isSwitchCode accepts,
     * and keys with no resolvable name all get null.
     */
    @Override
    public final Drawable getKeyBackground(Key key) {
        KeyboardConfig keyboardConfig = this.themeConfig;
        boolean visibleKey = keyboardConfig.isVisibleKey(key);
        Drawable drawable = null;
        if (!visibleKey && !BaseTheme.isSwitchCode(key.code)) {
            String label;
            String name;
            // Single letters may use per-letter images, optionally limited to some languages
            if (keyboardConfig.hasColorFont && !TextUtils.isEmpty(label = key.label) && label.length() == 1) {
                if (!keyboardConfig.colorFontNames.isEmpty()) {
                    Locale locale = SubtypeSwitcher.instance.getLocale();
                    // A null locale skips the language filter, while a language outside
                    // colorFontNames returns null at once without trying the Label style.
                    if (locale != null && !keyboardConfig.colorFontNames.contains(locale.getLanguage())) {
                        return drawable;
                    }
                }
                // The letter is lowercased, and ñ uses the name n_with_tilde in place of the
                // character itself.
                name = androidx.appcompat.view.a_2.f("letter_img_",
                        label.toLowerCase().charAt(0) == '\u00f1' ? "n_with_tilde" : label.toLowerCase());
            } else {
                name = null;
            }
            if (TextUtils.isEmpty(name)) {
                Map<String, KeyboardConfig.KeyStyle> keyMapForKey = keyboardConfig.getKeyMapForKey(key);
                if (keyMapForKey != null) {
                    String keyName;
                    // Code -3 keys are styled as func unless their label is ?123 or ABC, which
                    // keep their own key name.
                    if (key.code == -3 && !"?123".equals(key.label) && !"ABC".equals(key.label)) {
                        keyName = "func";
                    } else {
                        keyName = keyboardConfig.getKeyName(key);
                    }
                    // Keys named mark never get a label image.
                    if ("mark".equals(keyName)) {
                        return drawable;
                    }
                    KeyboardConfig.KeyStyle keyStyle = keyboardConfig.findKeyStyle(keyMapForKey, keyName, "Label");
                    if (keyStyle != null) {
                        String styleLabel = keyStyle.label;
                        if (styleLabel != null && !"do_not_follow_default".equals(styleLabel)) {
                            name = keyStyle.label;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(name)) {
                // Pressed keys try the _pressed variant first and fall back to the normal image
                // when it is missing; e.g. a pressed key_normal tries key_pressed, then
                // key_normal.
                if (key.pressed) {
                    drawable = getDrawable2((name.endsWith("_normal") ? name.substring(0, name.lastIndexOf("_normal")) : name) + "_pressed");
                    if (drawable != null) {
                        return drawable;
                    }
                }
                drawable = getDrawable2(name);
            }
        }
        return drawable;
    }

    /**
     * Both this and getKeyTextAlpha default to 0.5 when the key has no transform.
     */
    @Override
    public final float getKeyIconAlpha(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 0.5f;
        }
        return keyTransform.pivotY;
    }

    @Override
    public final float getKeyTextAlpha(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 0.5f;
        }
        return keyTransform.pivotX;
    }

    /**
     * The default of 255 is full opacity on the 0 to 255 alpha scale.
     */
    @Override
    public final int getKeyOpacity(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 255;
        }
        return keyTransform.alpha;
    }

    /**
     * Same rule as ThemeFileCheck.hasThemeFiles: path and package must be non-empty, and below API
     * 28 the file at themePath must also exist.
     */
    public final boolean hasVideoBackground() {
        String pkg = this.packageName;
        String path = this.themePath;
        if (Build.VERSION.SDK_INT < 28) {
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(pkg) || !FileUtils.exists(new File(path))) {
                return false;
            }
            return true;
        } else if (TextUtils.isEmpty(path) || TextUtils.isEmpty(pkg)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the theme's raw background video as a file descriptor that the caller must close; null
     * when resources is unset, the resource is missing or opening throws.
     */
    @Nullable
    public final AssetFileDescriptor getBackgroundVideoFd() {
        String resourceName = ThemeAttributeMap.getResourceName("keyboardBackgroundVideo");
        int identifier = 0;
        try {
            if (this.resources != null) {
                identifier = this.resources.getIdentifier(this.packageName + ":raw/" + resourceName, (String) null, (String) null);
            }
            if (identifier > 0) {
                return this.resources.openRawResourceFd(identifier);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a parallax image from the config's background color and layer list, decoding each
     * layer and mask bitmap from the theme package; null unless the config is valid and has a
     * non-empty background color and a layer list.
     */
    @Override
    @Nullable
    public final ParallaxImage getParallaxImage() {
        boolean parallaxValid = this.themeConfig.isParallaxValid();
        ParallaxImage image = null;
        if (!parallaxValid) {
            return null;
        }
        KeyboardConfig.ParallaxConfig parallax = this.themeConfig.parallax;
        String backgroundColor;
        if (parallax == null) {
            backgroundColor = null;
        } else {
            backgroundColor = parallax.backgroundColor;
        }
        List layers;
        if (parallax == null) {
            layers = null;
        } else {
            layers = parallax.layers;
        }
        if (!TextUtils.isEmpty(backgroundColor) && layers != null) {
            ArrayList<Layer> layerList = new ArrayList<>();
            // All or nothing: one missing layer or mask bitmap discards the whole image and
            // returns null. Layers keep config order along with their configured index and power.
            for (KeyboardConfig.LayerConfig layerConfig : (List<KeyboardConfig.LayerConfig>) layers) {
                Bitmap bitmap = loadBitmap(layerConfig.name);
                if (bitmap == null) {
                    return null;
                }
                KeyboardConfig.Vector2 power = layerConfig.power;
                KeyboardConfig.MaskConfig mask = layerConfig.mask;
                if (mask == null) {
                    layerList.add(new Layer(layerConfig.index, bitmap, new Power(power.x, power.y), null));
                    continue;
                }
                Bitmap maskBitmap = loadBitmap(mask.name);
                if (maskBitmap == null) {
                    return null;
                }
                KeyboardConfig.Vector2 offset = mask.power;
                layerList.add(new Layer(layerConfig.index, bitmap, new Power(power.x, power.y), new Mask(maskBitmap, new Power(offset.x, offset.y))));
            }
            // The image resolution is the first layer's bitmap size; e.g. a 1080x720 first layer
            // gives Resolution(1080, 720).
            Bitmap firstBitmap = layerList.get(0).getBitmap();
            image = new ParallaxImage(new Resolution(firstBitmap.getWidth(), firstBitmap.getHeight()), backgroundColor, layerList);
        }
        return image;
    }

    /**
     * The keys that have a style entry, as the map's own key set; null when the config has no
     * style map.
     */
    @Override
    public final Set<Key> getKeys() {
        HashMap hashMap = this.themeConfig.styleMap;
        if (hashMap != null) {
            return hashMap.keySet();
        }
        return null;
    }

    /**
     * Decodes a full bitmap by raw drawable name from the theme package; missing input, an unknown
     * name or any decoding Throwable, out-of-memory included, gives null.
     */
    @Nullable
    public final Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        if (this.resources != null && name != null && !TextUtils.isEmpty(this.packageName)) {
            int identifier = 0;
            try {
                identifier = this.resources.getIdentifier(this.packageName + ":drawable/" + name, (String) null, (String) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (identifier != 0) {
                try {
                    bitmap = BitmapFactory.decodeResource(this.resources, identifier);
                } catch (Throwable th) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public final float getLabelRatio(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 0.0f;
        }
        return keyTransform.rotation;
    }

    @Override
    public final float getPressScale(Key key) {
        KeyboardConfig.KeyTransform keyTransform;
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.iconMap == null || (keyTransform = (KeyboardConfig.KeyTransform) keyboardConfig.iconMap.get(key)) == null) {
            return 1.0f;
        }
        return keyTransform.scaleX;
    }

    /**
     * Reads the theme's isFlatLayout integer: exactly 1 gives 2, while 0, any other value, a
     * missing resource or a failed lookup gives 1.
     */
    @Override
    public final int getVersion() {
        int flatLayout = 0;
        if (this.resources != null && !TextUtils.isEmpty(this.packageName)) {
            try {
                int identifier = this.resources.getIdentifier(this.packageName + ":integer/isFlatLayout", (String) null, (String) null);
                if (identifier != 0) {
                    flatLayout = this.resources.getInteger(identifier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flatLayout == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Reads fullScreen from the gravity keyboard section; false when the theme has no such
     * section, as with isHoldable and isRepeatable.
     */
    @Override
    public final boolean hasKeyPreview() {
        KeyboardConfig.GravityConfig gravityConfig = this.themeConfig.gravityKeyboard;
        if (gravityConfig == null) {
            return false;
        }
        return gravityConfig.fullScreen;
    }

    /**
     * True when the gravity section lists at least one icon.
     */
    @Override
    public final boolean isHoldable() {
        KeyboardConfig.GravityConfig gravityConfig = this.themeConfig.gravityKeyboard;
        if (gravityConfig == null || gravityConfig.icons.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * True only for non-visible keys, and only when the config's hideHint is set.
     */
    @Override
    public final boolean isKeyHighlighted(Key key) {
        KeyboardConfig keyboardConfig = this.themeConfig;
        if (keyboardConfig.isVisibleKey(key) || !keyboardConfig.hideHint) {
            return false;
        }
        return true;
    }

    /**
     * Like isPressable, isSticky and showsHint, this reads one penetrate flag of the LED keyboard
     * section and is false when that section is absent.
     */
    @Override
    public final boolean isLongPressable() {
        KeyboardConfig.LedConfig ledConfig = this.themeConfig.ledKeyboard;
        if (ledConfig != null) {
            return ledConfig.penetrateKeyLabel;
        }
        return false;
    }

    @Override
    public final boolean isPressable() {
        KeyboardConfig.LedConfig ledConfig = this.themeConfig.ledKeyboard;
        if (ledConfig != null) {
            return ledConfig.penetrateKeyIcon;
        }
        return false;
    }

    @Override
    public final boolean isRepeatable() {
        KeyboardConfig.GravityConfig gravityConfig = this.themeConfig.gravityKeyboard;
        if (gravityConfig == null) {
            return false;
        }
        return gravityConfig.aboveButtons;
    }

    @Override
    public final boolean isRounded() {
        return this.themeConfig.hasSound;
    }

    /**
     * True only when the theme has a transparent section with transparentCamera set.
     */
    @Override
    public final boolean isSpecialKey() {
        KeyboardConfig.TransparentConfig transparentConfig = this.themeConfig.transparent;
        return transparentConfig != null && transparentConfig.transparentCamera;
    }

    @Override
    public final boolean isSticky() {
        KeyboardConfig.LedConfig ledConfig = this.themeConfig.ledKeyboard;
        if (ledConfig != null) {
            return ledConfig.penetrateKeyHint;
        }
        return false;
    }

    @Override
    public final boolean isMovable() {
        return this.themeConfig.hasPenetrateKey();
    }

    /**
     * The same check getParallaxImage uses as its first gate.
     */
    @Override
    public final boolean isUpperCase() {
        return this.themeConfig.isParallaxValid();
    }

    /**
     * The theme's gravity icon list, or a new empty list when there is no gravity section, so
     * callers can iterate without a null check.
     */
    @Override
    public final List<KeyboardConfig.IconConfig> getLayers() {
        KeyboardConfig.GravityConfig gravityConfig = this.themeConfig.gravityKeyboard;
        if (gravityConfig == null) {
            return new ArrayList();
        }
        return gravityConfig.icons;
    }

    @Override
    public final boolean showsHint() {
        KeyboardConfig.LedConfig ledConfig = this.themeConfig.ledKeyboard;
        if (ledConfig != null) {
            return ledConfig.penetrateKeyBg;
        }
        return false;
    }

    /**
     * The provider is identified by its theme package name.
     */
    @Override
    public final String getId() {
        return this.packageName;
    }

    public final Drawable getNamedDrawable(String name) {
        return getDrawable2(name);
    }

    /**
     * Delegates to the config, passing this provider along with the name.
     */
    @Override
    public final Drawable getDrawableOrDefault(String name) {
        return this.themeConfig.getDrawable(name, this);
    }

    /**
     * Returns the SoundPool id for the key's themed Sound style. 0 means no themed sound: a
     * visible key, no pool or style, an unset or do_not_follow_default sound, a missing raw
     * resource or a failed load. -1 means the theme silences the key.
     */
    @Override
    public final int playKeySound(Key key, SoundPool soundPool) {
        KeyboardConfig keyboardConfig = this.themeConfig;
        Context context = this.context;
        int soundId = 0;
        if (keyboardConfig.isVisibleKey(key)) {
            return 0;
        }
        Map<String, KeyboardConfig.KeyStyle> keyMapForKey = keyboardConfig.getKeyMapForKey(key);
        if (soundPool == null || keyMapForKey == null) {
            return 0;
        }
        KeyboardConfig.KeyStyle keyStyle = keyboardConfig.findKeyStyle(keyMapForKey, keyboardConfig.getKeyName(key), "Sound");
        if (keyStyle == null) {
            return 0;
        }
        String sound = keyStyle.sound;
        if (sound == null || "do_not_follow_default".equals(sound)) {
            return 0;
        }
        if ("none".equals(keyStyle.sound)) {
            return -1;
        }
        // Ids are cached per sound name, so keys sharing a sound load it into the pool once until
        // onDismiss clears the map.
        if (keyboardConfig.packageVersionMap.containsKey(keyStyle.sound)) {
            return ((Integer) keyboardConfig.packageVersionMap.get(keyStyle.sound)).intValue();
        }
        String soundName = keyStyle.sound;
        int identifier;
        if (this.resources == null || soundName == null || TextUtils.isEmpty(this.packageName)) {
            identifier = 0;
        } else {
            try {
                identifier = this.resources.getIdentifier(this.packageName + ":raw/" + soundName, (String) null, (String) null);
            } catch (Exception e) {
                e.printStackTrace();
                identifier = 0;
            }
        }
        // Only positive identifiers are loaded, with priority 1; a load exception leaves the
        // result at 0 and caches nothing, so the next press retries.
        if (identifier > 0) {
            try {
                int load = soundPool.load(context, identifier, 1);
                keyboardConfig.packageVersionMap.put(keyStyle.sound, Integer.valueOf(load));
                soundId = load;
            } catch (Exception e) {
            }
        }
        return soundId;
    }
}
