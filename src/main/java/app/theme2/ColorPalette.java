/*
 * A built-in keyboard theme bound to one of three style resources. On first apply, loadAttributes
 * reads icon ids, colours and drawable ids from the style and its sub-view styles into the
 * inherited extras map under string keys, and the getters serve them from there, caching
 * drawables. Per-key backgrounds and label images come from the optional layoutConfig and are
 * loaded by resource name from another package. release empties extras and clears the loaded flag,
 * so the next apply reads everything again, while the drawable caches keep their entries.
 */
package app.theme2;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import app.ime.SubtypeSwitcher;
import app.sticker.Key;

import keyboard.theme.KeyboardConfig;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.R.styleable;

import theme3.BaseTheme;
import theme3.ThemeManager;

import util.BitmapUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ColorPalette extends BaseTheme {

    /**
     * Serves as both the display name and the id.
     */
    public final String themeName3;
    /**
     * Tinted icons keyed by icon name, filled by the voice and arrow keys; release does not empty
     * it.
     */
    public HashMap<String, Object> valueCache;
    /**
     * Drawables keyed by extras name, filled lazily by getDrawableByName.
     */
    public ArrayMap<String, Drawable> drawableCache2;
    /**
     * Maps an icon id to the drawable resource the style gives it; an absent entry reads as 0.
     */
    public SparseIntArray iconResIds;
    /**
     * Set only after loadAttributes finishes, so a failure part way leaves it false and the next
     * call starts over.
     */
    public boolean loaded;
    public int styleRes;
    public ContextThemeWrapper themeContext;
    /**
     * Optional per-key layout; while it is null, key backgrounds stay as passed in and
     * getKeyBackground returns null.
     */
    public KeyboardConfig layoutConfig;

    public ColorPalette(int styleRes) {
        super(styleRes);
        this.styleRes = styleRes;
        // Only the three known styles are accepted; any other id throws before the theme context
        // and caches are built.
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                themeName3 = "Default";
                break;
            case R.style.KeyboardTheme_WIND:
                themeName3 = "Wind";
                break;
            case R.style.KeyboardTheme_TESTPOS:
                themeName3 = "TestPos";
                break;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
        // Resources resolved through this context see the chosen style's attribute values.
        themeContext = new ContextThemeWrapper(context, this.styleRes);
        valueCache = new HashMap<>();
        drawableCache2 = new ArrayMap<>();
        iconResIds = new SparseIntArray();
    }

    /** Applied as the keyboard theme: its style's attributes are read into extras. */
    @Override
    public final void onApplied() {
        loadAttributes();
    }

    public final void loadAttributes() {
        // Repeated applies do nothing until release resets the flag.
        if (loaded) {
            return;
        }
        final TypedArray themeTypedArray = themeContext.obtainStyledAttributes(styleRes,
                styleable.c);
        final SparseIntArray iconResIds = this.iconResIds;
        // ATTR_TO_ICON_ID maps a style attribute to an icon id; each icon's drawable resource is
        // read from the style, 0 when unset.
        for (int i = 0, count = SuggestionListener.ATTR_TO_ICON_ID.size(); i < count; i++) {
            final SparseIntArray allIconResIds = SuggestionListener.ATTR_TO_ICON_ID;
            final int attrId = allIconResIds.keyAt(i);
            try {
                final int drawableId = themeTypedArray.getResourceId(attrId, 0);
                iconResIds.put(allIconResIds.get(attrId), drawableId);
            } catch (Resources.NotFoundException e) {
                Log.w("InnerAttrValueLoader", "Drawable resource for icon #"
                        + themeTypedArray.getResources().getResourceEntryName(attrId)
                        + " not found");
            }
        }
        extras.put("iconAlphabet",
                themeTypedArray.getResourceId(7, 0));
        // Each TypedArray is recycled once its values are copied, since the framework pools them.
        themeTypedArray.recycle();
        TypedArray keyboardTypedArray;
        // Read from the theme itself, this array gives the style id of each sub-view, falling back
        // to the built-in styles; it stays open until every sub-style has been read and is
        // recycled last.
        final TypedArray mainKeyboardViewAttrs = themeContext.obtainStyledAttributes(
                styleable.e);
        final int keyboardViewStyle = mainKeyboardViewAttrs.getResourceId(
                2, R.style.KeyboardView);
        keyboardTypedArray = themeContext.obtainStyledAttributes(keyboardViewStyle,
                styleable.f);
        extras.put("keyboardBackground",
                keyboardTypedArray.getResourceId(11, 0));
        extras.put("keyBackground",
                keyboardTypedArray.getResourceId(2, 0));
        extras.put("flatKeyboardDivider",
                keyboardTypedArray.getColor(1, 0));
        extras.put("flatDeleteKeyBackground",
                keyboardTypedArray.getResourceId(0, 0));
        keyboardTypedArray.recycle();
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                keyboardViewStyle, styleable.i);
        extras.put("keyTypeface", keyboardTypedArray.getInt(32, 0));
        // Stored as a ColorStateList, which is null when the style does not set it; getIntResource
        // reduces it to its default colour.
        extras.put("keyTextColor", keyboardTypedArray.getColorStateList(29));
        extras.put("keyTextInactivatedColor",
                keyboardTypedArray.getColor(30, 0));
        extras.put("keyHintLetterColor",
                keyboardTypedArray.getColor(9, 0));
        extras.put("keyHintLabelColor",
                keyboardTypedArray.getColor(6, 0));
        extras.put("keyShiftedLetterHintInactivatedColor", keyboardTypedArray.getColor(
                26, 0));
        extras.put("keyShiftedLetterHintActivatedColor", keyboardTypedArray.getColor(
                25, 0));
        extras.put("keyPreviewTextColor",
                keyboardTypedArray.getColor(22, 0));
        extras.put("keyTextShadowColor",
                keyboardTypedArray.getColor(31, 0));
        keyboardTypedArray.recycle();
        final int mainKeyboardViewStyle = mainKeyboardViewAttrs.getResourceId(
                3, R.style.MainKeyboardView);
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                mainKeyboardViewStyle, styleable.m);
        extras.put("gestureTrailColor",
                keyboardTypedArray.getColor(23, 0));
        extras.put("spacebarTextColor",
                keyboardTypedArray.getColor(56, 0));
        extras.put("keyPreviewBG",
                keyboardTypedArray.getResourceId(37, 0));
        keyboardTypedArray.recycle();
        final int emojiKeyboardViewStyle = mainKeyboardViewAttrs.getResourceId(
                0,
                R.style.EmojiPalettesView);
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                emojiKeyboardViewStyle, styleable.b);
        extras.put("emojiTabLabelColor",
                keyboardTypedArray.getColorStateList(9));
        extras.put("emojiBaseContainerColor",
                keyboardTypedArray.getColor(0, 0xffe5e7e7));
        extras.put("emojiFunctionalColor",
                keyboardTypedArray.getColor(6, Color.WHITE));
        extras.put("emojiCategoryIconStyle",
                keyboardTypedArray.getInt(4, 0));
        extras.put("emojiBottomgBgColor",
                keyboardTypedArray.getColor(3, 0));
        extras.put("emojiBottomIconNormalColor",
                keyboardTypedArray.getColor(2, 0));
        extras.put("emojiBottomBtnPressedBgColor",
                keyboardTypedArray.getColor(1,
                        0));
        extras.put("emojiBottomIconNormalColor",
                keyboardTypedArray.getColor(2,
                        0));
        extras.put("emojiDeleteKeyIcon",
                keyboardTypedArray.getResourceId(5, 0));

        keyboardTypedArray.recycle();
        final int moreKeysKeyboardViewStyle = mainKeyboardViewAttrs.getResourceId(
                6,
                R.style.MoreKeysKeyboardView);
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                moreKeysKeyboardViewStyle, styleable.f);
        extras.put("keyBackground_InMoreKeysKeyboardView",
                keyboardTypedArray.getResourceId(2, 0));
        keyboardTypedArray.recycle();
        final TypedArray moreKeysKeyboardViewTextAttrs =
                themeContext.obtainStyledAttributes(moreKeysKeyboardViewStyle,
                        styleable.i);
        extras.put("keyTypeface", moreKeysKeyboardViewTextAttrs.getInt(32,
                0));
        // Kept in extras, but getColorStateList maps this key to keyTextColor, so the stored list
        // is reached only through getIntResource.
        extras.put("moreKeysKeyboardKeyTextColor",
                moreKeysKeyboardViewTextAttrs.getColorStateList(29));
        moreKeysKeyboardViewTextAttrs.recycle();
        final int moreKeysKeyboardContainerStyle = mainKeyboardViewAttrs.getResourceId(
                4,
                R.style.MoreKeysKeyboardContainer);
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                moreKeysKeyboardContainerStyle,
                styleable.n);
        extras.put("android_background",
                keyboardTypedArray.getResourceId(0, 0));
        keyboardTypedArray.recycle();
        final int suggestionStripViewStyle = mainKeyboardViewAttrs.getResourceId(
                7,
                R.style.SuggestionStripView);
        keyboardTypedArray = themeContext.obtainStyledAttributes(
                suggestionStripViewStyle, styleable.C);
        extras.put("colorTypedWord",
                keyboardTypedArray.getColor(4,
                        0));
        extras.put("colorAutoCorrect",
                keyboardTypedArray.getColor(2,
                        0));
        extras.put("colorSuggested",
                keyboardTypedArray.getColor(3,
                        0));
        extras.put("suggestionMenuHide",
                keyboardTypedArray.getResourceId(10,
                        0));
        extras.put("suggestionMenuButton",
                keyboardTypedArray.getResourceId(9,
                        0));
        extras.put("suggestionMenuKeyBackground",
                keyboardTypedArray.getResourceId(11,
                        0));
        extras.put("topBarReplaceTexting",
                keyboardTypedArray.getResourceId(19,
                        0));
        extras.put("suggestionStripBackground",
                 keyboardTypedArray.getResourceId(17, 0));
        keyboardTypedArray.recycle();
        mainKeyboardViewAttrs.recycle();

        loaded = true;
    }

    @Override
    public final Drawable getDrawableById(int type) {
        // NAMES_AND_IDS holds names and ids in pairs, so type 3 reads its name at index 6.
        final String iconName = (String) SuggestionListener
                .NAMES_AND_IDS[type * 2];
        // Tinted icons are cached by name, so the tint stays at the colour in force on first use.
        Object cache = valueCache.get(iconName);
        if (cache != null) {
            return (Drawable) cache;
        }
        if (TextUtils.equals(iconName, "voice_key")) {
            // Needs keyTextColor in extras, so loadAttributes must have run; the icon state's
            // colour is used, or opaque white when no state matches.
            int iconColor = getColorStateList("keyTextColor").getColorForState(Key.ICON_COLOR_STATE, 0xffffffff);
            cache = BitmapUtil.tintBitmap(context.getResources(), R.drawable.ic_keyboard_mic, iconColor);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), (Bitmap) cache);

            valueCache.put(iconName, drawable);
            return drawable;
        }
        if (TextUtils.equals(iconName, "arrow_key_up") ||
                TextUtils.equals(iconName, "arrow_key_down") ||
                TextUtils.equals(iconName, "arrow_key_left") ||
                TextUtils.equals(iconName, "arrow_key_right")) {
            // The tint comes from whichever theme ThemeManager currently holds, not from this
            // palette's extras.
            int color = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
            // Up arrow by default; left, right and down replace it.
            int id = R.drawable.ic_selector_top;
            if (TextUtils.equals(iconName, "arrow_key_left")) {
                id = R.drawable.ic_selector_left;
            } else if (TextUtils.equals(iconName, "arrow_key_right")) {
                id = R.drawable.ic_selector_right;
            }else if (TextUtils.equals(iconName, "arrow_key_down")) {
                id = R.drawable.ic_selector_down;
            }
            final Drawable drawable = ContextCompat.getDrawable(context, id);
            final Drawable tintDrawable = BitmapUtil.tintDrawable(drawable ,color);
            valueCache.put(iconName, tintDrawable);
            return tintDrawable;
        }
        // Other icons come from the style's resource ids, cached by type; a 0 id returns null and
        // caches nothing, so it is looked up again on the next call.
        Drawable drawable = drawableCache.get(type);
        if (drawable == null) {
            final int resId = iconResIds.get(type);
            if (resId != 0) {
                drawable = themeContext.getResources().getDrawable(resId);
                drawableCache.put(type, drawable);
            }
        }
        return drawable;
    }

    @Override
    public final Uri getResourceUri(String resourceName) {
        // No resources of this theme are addressed by URI.
        return null;
    }

    @Override
    public final Drawable getBackgroundDrawable() {
        final int resId;
        // Each style has its own preview image; the cases match the constructor's.
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                resId = R.drawable.keyboard_preview_graphite;
                break;
            case R.style.KeyboardTheme_WIND:
                resId = R.drawable.keyboard_preview_wind;
                break;
            case R.style.KeyboardTheme_TESTPOS:
                resId = R.drawable.keyboard_preview_testpos;
                break;

            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return themeContext.getResources().getDrawable(resId);
    }

    @Override
    public final int getThemeType() {
        return 1;
    }

    @Override
    public final Drawable applyKeyDrawable(Key key, Drawable normalDrawable) {
        Drawable target = normalDrawable;
        // Without a layout config the key keeps the drawable it came with.
        if (layoutConfig != null) {
            final KeyboardConfig layoutConfig = this.layoutConfig;
            final Map<String, KeyboardConfig.KeyStyle> currentKeyMap = layoutConfig.getKeyMapForKey(key);
            if (currentKeyMap != null) {
                final String keyName = layoutConfig.getKeyName(key);
                final KeyboardConfig.KeyStyle stateTypeStyle =
                        layoutConfig.findKeyStyle(currentKeyMap, keyName, "Background");
                if (stateTypeStyle != null) {
                    final String resourceName = stateTypeStyle.background;
                    // null and do_not_follow_default keep the passed drawable, while none removes
                    // the background entirely.
                    if (resourceName == null || "do_not_follow_default".equals(resourceName)) {
                        return target;
                    }
                    if ("none".equals(stateTypeStyle.background)) {
                        return null;
                    }
                    final String fullResourceName;
                    // Pressed keys drop a trailing _normal and add an underscore before the
                    // suffix: key_normal becomes key_ plus the suffix, while a released key uses
                    // key_normal plus the suffix.
                    if (key.pressed) {
                        String resourceNameOfPressed;
                        if (stateTypeStyle.background.endsWith("_normal")) {
                            resourceNameOfPressed = stateTypeStyle.background.substring(0, stateTypeStyle.background.lastIndexOf("_normal"));
                        } else {
                            resourceNameOfPressed = stateTypeStyle.background;
                        }
                        resourceNameOfPressed += "_";
                        fullResourceName = resourceNameOfPressed + layoutConfig.resourceSuffix;
                    } else {
                        fullResourceName = stateTypeStyle.background + layoutConfig.resourceSuffix;
                    }
                    // soundMap serves as the drawable cache keyed by full name; a name that fails
                    // to load is not stored, so the lookup repeats and the passed drawable is
                    // kept.
                    if (!layoutConfig.soundMap.containsKey(fullResourceName)) {
                        final Drawable loadedDrawable = loadDrawableByName(fullResourceName);
                        if (loadedDrawable != null) {
                            layoutConfig.soundMap.put(fullResourceName, loadedDrawable);
                            target = loadedDrawable;
                        }
                    } else {
                        target = (Drawable) layoutConfig.soundMap.get(fullResourceName);
                    }
                }
            }
        }
        return target;

    }

    @Override
    public final Drawable getKeyBackground(Key key) {
        Drawable target = null;
        if (layoutConfig == null) {
            return null;
        }
        String label = key.label;
        String colorFontResourceName = null;
        // Single-character labels use a letter image, unless the config lists languages and the
        // current subtype's language is not among them; a null locale skips that check.
        if (!TextUtils.isEmpty(label) && label.length() == 1) {
            final java.util.List<String> colorFontNames = layoutConfig.colorFontNames;
            if (!colorFontNames.isEmpty()) {
                final Locale currentLocale = SubtypeSwitcher.instance.getLocale();
                if (currentLocale != null && !colorFontNames.contains(currentLocale.getLanguage())) {
                    return null;
                }
            }
            // ñ has its own name; other letters use the lowercased label, so A becomes
            // letter_img_a.
            if (label.toLowerCase().charAt(0) == 'ñ')
                colorFontResourceName ="letter_img_" + "n_with_tilde";
            else
                colorFontResourceName ="letter_img_" + label.toLowerCase();
        }
        if (TextUtils.isEmpty(colorFontResourceName)) {
            final String sideStrokeResId;
            final Map<String, KeyboardConfig.KeyStyle> currentKeyMap = layoutConfig.getKeyMapForKey(key);
            if (currentKeyMap != null) {
                String keyName;
                // Code -3 keys other than the ?123 and ABC switches share the func style; mark
                // keys never get an image.
                if (key.code == -3 && !"?123".equals(key.label) && !"ABC".equals(key.label)) {
                    keyName = "func";
                } else {
                    keyName = layoutConfig.getKeyName(key);
                }
                if ("mark".equals(keyName)) {
                    return null;
                }
                final KeyboardConfig.KeyStyle keyStyle = layoutConfig.findKeyStyle(currentKeyMap, keyName, "Label");
                if (keyStyle != null) {
                    // Only a real label name is kept; null or do_not_follow_default leaves nothing
                    // to load.
                    sideStrokeResId = !("do_not_follow_default".equals(keyStyle.label) || keyStyle.label == null) ? keyStyle.label : null;
                } else {
                    sideStrokeResId = null;
                }
            } else
                sideStrokeResId = null;
            colorFontResourceName = sideStrokeResId;
        }
        if (!TextUtils.isEmpty(colorFontResourceName)) {
            // Pressed keys first try the name with _normal dropped and _pressed added, e.g.
            // letter_img_a_pressed plus the suffix, and fall back to the normal image when that is
            // missing.
            if (key.pressed) {
                String pressedKeyResourceName = null;
                if (colorFontResourceName.endsWith("_normal")) {
                    pressedKeyResourceName = colorFontResourceName.substring(0, colorFontResourceName.lastIndexOf("_normal"));
                } else
                    pressedKeyResourceName = colorFontResourceName;
                pressedKeyResourceName += "_";
                pressedKeyResourceName += "pressed";
                target = loadDrawableByName(pressedKeyResourceName + layoutConfig.resourceSuffix);
                if (target != null) {
                    return target;
                }
            }
            target = loadDrawableByName(colorFontResourceName + layoutConfig.resourceSuffix);
        }

        return target;
    }

    @Override
    public final ColorPalette getPalette() {
        return this;
    }

    /**
     * Names are looked up in a fixed external package; getIdentifier gives 0 for an unknown name
     * and getDrawable(0) throws, which the catch turns into null.
     */
    public final Drawable loadDrawableByName(String resName) {
        if (resName == null) {
            return null;
        }

        Drawable toReturn = null;
        try {
            String pkgName = "com.neon.led.theme.keyboard";

            int resId = context.getResources().getIdentifier(resName, "drawable", pkgName);
            toReturn = context.getDrawable(resId);
        } catch (Throwable e) {
        }

        return toReturn;
    }

    @Override
    public final int getIntResource(String id, int defaultValue) {
        // Unknown keys give the default, and after release every key is unknown.
        if (!extras.containsKey(id)) {
            return defaultValue;
        }
        // This key is answered from emojiTabLabelColor's default colour when that list exists, and
        // from its own value otherwise.
        if (id.equals("emojiBaseContainerColor")) {
            final ColorStateList colorStateList = getColorStateList("emojiTabLabelColor") ;
            if (colorStateList != null) {
                return colorStateList.getDefaultColor();
            }
        }
        // the colours read as a state list (keyTextColor, emojiTabLabelColor) give their default colour
        if (extras.get(id) instanceof ColorStateList) {
            return ((ColorStateList) extras.get(id)).getDefaultColor();
        }
        // Any other value must be a boxed int.
        return (int) extras.get(id);
    }

    @Override
    public final int getIntValue(String id) {
        return getIntResource(id, 0);
    }

    @Override
    public final Drawable getDrawableByName(String id) {
        // The cache is checked before extras, so drawables loaded before release are still
        // returned after it.
        Drawable drawable = drawableCache2.get(id);
        if (drawable == null) {
            final Object value = extras.get(id);
            if (value != null) {
                // The stored value is a resource id; 0 means the style set none, and nothing is
                // cached.
                final int drawableId = (int) value;
                if (drawableId != 0) {
                    drawable = themeContext.getResources().getDrawable(drawableId);
                    drawableCache2.put(id, drawable);
                }
            }
        }
        switch (id) {
            // These two keys always yield null, even when the style sets them.
            case "suggestionMenuHide":
            case "suggestionMenuButton":
                return null;
            case "android_background":
                if (drawable instanceof NinePatchDrawable) {
                    // Nine-patches get a fresh instance sharing the cached state, so each caller
                    // can set bounds without moving the cached drawable.
                    return drawable.getConstantState().newDrawable();
                }
                return drawable;
            default:
                return drawable;
        }

    }

    @Override
    public final ColorStateList getColorStateList(String id) {
        // More-keys text shares the main key text colour.
        if (id.equals("moreKeysKeyboardKeyTextColor")) {
            id = "keyTextColor";
        }
        // Null when the key is missing or the style left the list unset.
        return (ColorStateList) extras.get(id);
    }

    @Override
    public final String getName() {
        return themeName3;
    }

    @Override
    public final String getId() {
        return themeName3;
    }

    @Override
    public final int getVersion() {
        // Graphite is at version 2 and the other two at 1; any other style throws.
        int version;
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                version = 2;
                break;
            case R.style.KeyboardTheme_WIND:
            case R.style.KeyboardTheme_TESTPOS:
                version = 1;
                break;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return version;
    }

    @Override
    public final void release() {
        // Only extras and the flag are reset; valueCache, drawableCache2 and iconResIds keep their
        // entries, and the next apply refills extras and iconResIds.
        extras.clear();
        loaded = false;
    }
}
