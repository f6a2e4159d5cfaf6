package app.sticker;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import keyboard.DrawableResolver;
import keyboard.KeyParams;

// One key of a keyboard: where it sits (x, y, width, height, row, column), what it types (code, label, output
// text), how it is drawn (label flags, icon, hint) and its touch state (pressed, highlighted, enabled).
public class Key {
    public static final int FLAG_ALIGN_LEFT = 0x1;
    public static final int FLAG_ALIGN_RIGHT = 0x2;
    public static final int FLAG_ICON_LEFT = 0x4;
    public static final int FLAG_LABEL_OFF_CENTER = 0x8;
    public static final int FLAG_FONT_NORMAL = 0x10;
    public static final int FLAG_FONT_MONO_SPACE = 0x20;
    public static final int FLAG_LARGE_LABEL = 0x40;
    public static final int FLAG_HINT_TOP_LEFT = 0x80;
    public static final int FLAG_HINT_TOP_RIGHT = 0x100;
    public static final int FLAG_HAS_POPUP_HINT = 0x200;
    public static final int FLAG_STICKY = 0x400;
    public static final int FLAG_ICON_RIGHT = 0x800;
    public static final int FLAG_FUNCTIONAL = 0x1000;
    public static final int FLAG_REPEATABLE = 0x2000;
    public static final int FLAG_AUTO_X_SCALE = 0x4000;

    public static final int[] DEFAULT_STATE_SET = {};
    public static final int[] PRESSED_STATE_SET = { android.R.attr.state_pressed };
    public static final int[] ICON_COLOR_STATE = { android.R.attr.state_enabled };
    public static final int[] STICKY_OFF_STATE_SET = { android.R.attr.state_checkable };
    public static final int[] STICKY_OFF_PRESSED_STATE_SET = { android.R.attr.state_checkable, android.R.attr.state_pressed };
    public static final int[] STICKY_ON_STATE_SET = { android.R.attr.state_checkable, android.R.attr.state_checked };
    public static final int[] STICKY_ON_PRESSED_STATE_SET = { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_pressed };

    /** A style that replaces a key's label look; it carries the icon shown instead of the default one. */
    public static class KeyLabelStyle {
        public int iconId;

        public KeyLabelStyle(int iconId) {
            this.iconId = iconId;
        }
    }

    /** A key that is not part of a typing layout (more-keys, suggestion pane); the theme skips it. */
    public static class SpecialKey extends Key {
        public SpecialKey(KeyDetector2 keyboard, String label, int iconId, int code, String outputText, int x, int y,
                          int width, int height, int row, int column, String hintLabel) {
            super(keyboard, label, iconId, code, outputText, x, y, width, height, row, column, hintLabel);
        }
    }

    public String label;
    public int code;
    public String outputText;
    public String hintLabel;
    public String symbol;
    public int defaultIconId;
    public KeyLabelStyle labelStyle;
    public int x;
    public int y;
    public int width;
    public int height;
    public int row;
    public layout.KeyRow keyRow;
    public int column;
    public int keyboardId;
    public int flags;
    public boolean pressed;
    public boolean highlighted;
    public boolean enabled = true;
    public boolean fitText;
    public Boolean translucent;
    public String[] moreKeys;
    public String moreKeysIcon;

    public Key(KeyDetector2 keyboard, String label, int iconId, int code, String outputText, int x, int y, int width,
               int height, int row, int column, String hintLabel) {
        this.label = label;
        this.defaultIconId = iconId;
        this.code = code;
        this.outputText = outputText;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.row = row;
        this.column = column;
        this.hintLabel = hintLabel;
        this.keyboardId = keyboard != null ? keyboard.keyboardId : 0;
    }

    public String getLabel() {
        return this.label;
    }

    public String getText() {
        return this.outputText;
    }

    public int getWidth() {
        return this.width;
    }

    public int getCenterX() {
        return this.x + this.width / 2;
    }

    public int rowIndex() {
        return this.row;
    }

    public boolean isLeftAligned() {
        return (this.flags & FLAG_ALIGN_LEFT) != 0;
    }

    public boolean isRightAligned() {
        return (this.flags & FLAG_ALIGN_RIGHT) != 0;
    }

    public boolean hasLeftIcon() {
        return (this.flags & FLAG_ICON_LEFT) != 0;
    }

    public boolean hasRightIcon() {
        return (this.flags & FLAG_ICON_RIGHT) != 0;
    }

    public boolean hasLargeLabel() {
        return (this.flags & FLAG_LARGE_LABEL) != 0;
    }

    public boolean isTopLeftHint() {
        return (this.flags & FLAG_HINT_TOP_LEFT) != 0;
    }

    public boolean isTopRightHint() {
        return (this.flags & FLAG_HINT_TOP_RIGHT) != 0;
    }

    public boolean isHintPressed() {
        return this.pressed && this.hintLabel != null;
    }

    public boolean isSticky() {
        return (this.flags & FLAG_STICKY) != 0;
    }

    public boolean isSpecial() {
        return (this.flags & FLAG_FUNCTIONAL) != 0 || this.code < 0 || this.code == 10 || this.code == 32;
    }

    public boolean hasSymbolLabel() {
        return this.symbol != null && this.symbol.length() > 0;
    }

    public float getTextSize(KeyParams params) {
        if (hasLargeLabel()) {
            return params.largeTextSize;
        }
        if (this.label != null && this.label.codePointCount(0, this.label.length()) > 1) {
            return params.smallTextSize;
        }
        return params.textSize;
    }

    public int getTextColor(KeyParams params) {
        return isSpecial() ? params.functionalTextColor : params.textColor;
    }

    public Typeface getTypeface(KeyParams params) {
        if ((this.flags & FLAG_FONT_NORMAL) != 0) {
            return Typeface.DEFAULT;
        }
        if ((this.flags & FLAG_FONT_MONO_SPACE) != 0) {
            return Typeface.MONOSPACE;
        }
        return params.defaultTypeface != null ? params.defaultTypeface : Typeface.DEFAULT;
    }

    /** The typeface of a large label in the key preview: the key's own face, bold. */
    public Typeface createTypeface(KeyParams params) {
        return Typeface.create(getTypeface(params), Typeface.BOLD);
    }

    public Drawable getDrawable(DrawableResolver resolver, int alpha, KeyParams params) {
        int iconId = this.labelStyle != null && this.labelStyle.iconId != 0 ? this.labelStyle.iconId : this.defaultIconId;
        if (resolver == null || iconId == 0) {
            return null;
        }
        Drawable drawable = resolver.resolve(iconId);
        if (drawable != null) {
            drawable.setAlpha(this.enabled ? alpha : alpha / 2);
        }
        return drawable;
    }

    public int[] getDrawableState() {
        if (isSticky()) {
            if (this.highlighted) {
                return this.pressed ? STICKY_ON_PRESSED_STATE_SET : STICKY_ON_STATE_SET;
            }
            return this.pressed ? STICKY_OFF_PRESSED_STATE_SET : STICKY_OFF_STATE_SET;
        }
        return this.pressed ? PRESSED_STATE_SET : DEFAULT_STATE_SET;
    }

    /** Whether the point (x, y) of the keyboard falls on this key. */
    public boolean contains(int px, int py) {
        return px >= this.x && px < this.x + this.width && py >= this.y && py < this.y + this.height;
    }

    /** Squared distance from (x, y) to the nearest edge of this key (0 inside). */
    public int squaredDistanceTo(int px, int py) {
        int dx = px < this.x ? this.x - px : (px >= this.x + this.width ? px - (this.x + this.width - 1) : 0);
        int dy = py < this.y ? this.y - py : (py >= this.y + this.height ? py - (this.y + this.height - 1) : 0);
        return dx * dx + dy * dy;
    }
}
