/*
 * Base for keyboard themes. Every constructor sets up the context, the extras map and the drawable
 * cache, and records the subclass's type. refreshState then copies id, name, palette and version
 * from the abstract getters, and onApplied triggers it. Most key-level hooks return neutral
 * defaults that subclasses may override. Equality and hashing use type, version and id, so a theme
 * needs refreshState before it is compared or hashed.
 */
package theme3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import appcontext.AppContextHolder;
import app.theme2.ColorPalette;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.model.CustomTheme2;
import app.sticker.Key;
import keyboard.theme.KeyboardConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseTheme implements ThemeResourceProvider {
    public ColorPalette colorPalette;
    public SparseArray<Drawable> drawableCache;
    public Context context;
    public String themeId;
    public String themeName;
    public int themeType;
    public int themeVersion;
    public Drawable cachedDrawable;
    public ArrayMap<String, Object> extras;

    /**
     * True only for the kbd_number, kbd_number_grid, kbd_phone and kbd_phone_symbols layout ids;
     * any other id gives false.
     */
    public static boolean isNumberKeyboard(int i) {
        if (i == R.xml.kbd_number || i == R.xml.kbd_number_grid || i == R.xml.kbd_phone || i == R.xml.kbd_phone_symbols) {
            return true;
        }
        return false;
    }

    /**
     * True only for the four codes from -21 to -24.
     */
    public static boolean isSwitchCode(int i) {
        if (i == -21 || i == -22 || i == -23 || i == -24) {
            return true;
        }
        return false;
    }

    public static boolean isTypingKey(int i) {
        if (i == -1 || i == -5 || i == -3 || i == -11 || i == 32 || i == 10 || i == -12) {
            return true;
        }
        return false;
    }

    /**
     * Equal when type, version and id all match; names, palettes and caches play no part. Throws
     * if this theme's themeId is still null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseTheme)) {
            return false;
        }
        BaseTheme baseTheme = (BaseTheme) o;
        if (this.themeType != baseTheme.themeType || this.themeVersion != baseTheme.themeVersion || !this.themeId.equals(baseTheme.themeId)) {
            return false;
        }
        return true;
    }

    // All constructors share the same setup; their arguments are not used here.
    public BaseTheme() {
        initialize();
    }

    public BaseTheme(int i) {
        initialize();
    }

    public BaseTheme(Context context) {
        initialize();
    }

    public BaseTheme(CustomTheme2 theme) {
        initialize();
    }

    /**
     * getThemeType runs inside the superclass constructor, before any subclass field initializer,
     * so its value can depend only on constants.
     */
    private void initialize() {
        this.themeType = this.getThemeType();
        this.context = AppContextHolder.getInstance().getContext();
        this.extras = new ArrayMap<>();
        this.drawableCache = new SparseArray<>();
    }

    public abstract int getThemeType();

    /**
     * Consistent with equals. Example: id "a" (hash 97), type 7 and version 1 give (7*31+1)*31 +
     * 97 = 6758 + 97 = 6855.
     */
    @Override
    public final int hashCode() {
        return this.themeId.hashCode() + ((this.themeType * 31 + this.themeVersion) * 31);
    }

    public float getKeyIconAlpha(Key key) {
        return 0.0F;
    }

    public float getKeyTextAlpha(Key key) {
        return 0.0F;
    }

    public float getLabelRatio(Key key) {
        return 0.0F;
    }

    /**
     * Key-level defaults: 255 is full opacity, a press scale of 1 leaves the key unscaled, and
     * getAlpha returns 1 while the icon and text alphas return 0.
     */
    public int getKeyOpacity(Key key) {
        return 255;
    }

    public float getPressScale(Key key) {
        return 1.0F;
    }

    public boolean hasKeyPreview() {
        return false;
    }

    public int playKeySound(Key key, SoundPool pool) {
        return 0;
    }

    public float getShadowRadius(Key key) {
        return 0.0F;
    }

    public float getAlpha(Key key) {
        return 1.0F;
    }

    public float getShadowOffset(Key key) {
        return 0.0F;
    }

    public boolean isHoldable() {
        return false;
    }

    public boolean isMovable() {
        return false;
    }

    public boolean isLongPressable() {
        return false;
    }

    public boolean isPressable() {
        return false;
    }

    public boolean isRepeatable() {
        return false;
    }

    public abstract ColorPalette getPalette();

    public abstract String getName();

    public abstract String getId();

    public Set<Key> getKeys() {
        return null;
    }

    public Drawable getDrawable2(String name) {
        return null;
    }

    /**
     * Adds no fallback of its own: it returns whatever getDrawable2 gives, which is null in this
     * base class.
     */
    public Drawable getDrawableOrDefault(String name) {
        return getDrawable2(name);
    }

    public List<KeyboardConfig.IconConfig> getLayers() {
        return new ArrayList<>();
    }

    public Drawable applyKeyDrawable(Key key, Drawable drawable) {
        return drawable;
    }

    /** The theme's own icon of the key (themes with their own key icons give it); null: the layout's icon. */
    public Drawable getKeyIcon(Key key) {
        return null;
    }

    public Drawable getKeyBackground(Key key) {
        return null;
    }

    @Nullable
    public ParallaxImage getParallaxImage() {
        return null;
    }

    public boolean isSpecialKey() {
        return false;
    }

    public boolean isRounded() {
        return false;
    }

    /** A theme with its own key sound (isRounded) plays it again. */
    public void reloadSound() {
        // Each call installs a new RepeatSound player on the shared audio manager.
        app.ime.AudioHapticManager.getInstance().setPlayer(new sound.RepeatSound("Theme.Sound"));
    }

    public abstract Drawable getBackgroundDrawable();

    /**
     * Computed once and reused. If getBackgroundDrawable returns null, the next call tries again.
     */
    public final Drawable getCachedDrawable() {
        if (this.cachedDrawable == null) {
            this.cachedDrawable = this.getBackgroundDrawable();
        }
        return this.cachedDrawable;
    }

    public boolean isUpperCase() {
        return false;
    }

    public boolean showsHint() {
        return false;
    }

    public boolean isKeyHighlighted(Key key) {
        return false;
    }

    public boolean isSticky() {
        return false;
    }

    /**
     * Must run before equals or hashCode, because only this method sets themeId.
     */
    public final void refreshState() {
        this.themeId = this.getId();
        this.themeName = this.getName();
        this.colorPalette = this.getPalette();
        this.themeVersion = this.getVersion();
    }

    public abstract int getVersion();

    public void onDismiss() {
    }

    /** Called by ThemeManager.applyTheme when this theme becomes the current one: re-reads its state. */
    public void onApplied() {
        refreshState();
    }

    public abstract void release();
}
