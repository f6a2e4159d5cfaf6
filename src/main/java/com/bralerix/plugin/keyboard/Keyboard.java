package com.bralerix.plugin.keyboard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini keyboard the theme preview draws: a QWERTY layout of four rows laid out in the given size (pixels).
 * The letter keys of the top row carry the digits as hint letters.
 */
public final class Keyboard {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SYMBOLS = -2;
    public static final int CODE_DELETE = -5;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String TOP_ROW_HINTS = "1234567890";
    private static final int ROW_COUNT = 4;
    // the widest row holds ten letter keys
    private static final float ROW_UNITS = 10f;

    /** One key: what it types, what it shows, where it sits on the keyboard, and whether it is held down. */
    public static final class Key {
        public final int code;
        public final String label;
        public final String hintLabel;
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public boolean pressed;

        public Key(int code, String label, String hintLabel, int x, int y, int width, int height) {
            this.code = code;
            this.label = label;
            this.hintLabel = hintLabel;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public final Context context;
    public final int width;
    public final int height;
    public final List<Key> keys = new ArrayList<>();
    public final List<Key> letterKeys = new ArrayList<>();

    private final float unitWidth;
    private final int rowHeight;

    public Keyboard(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.unitWidth = width / ROW_UNITS;
        this.rowHeight = height / ROW_COUNT;

        float x = addLetters(LETTER_ROWS[0], TOP_ROW_HINTS, 0f, 0);
        x = addLetters(LETTER_ROWS[1], null, 0.5f * unitWidth, 1);
        x = addKey(CODE_SHIFT, "\u21E7", 0f, 2, 1.5f);
        x = addLetters(LETTER_ROWS[2], null, x, 2);
        addKey(CODE_DELETE, "\u232B", x, 2, 1.5f);
        x = addKey(CODE_SYMBOLS, "?123", 0f, 3, 1.5f);
        x = addKey(',', ",", x, 3, 1f);
        x = addKey(CODE_SPACE, "", x, 3, 5f);
        x = addKey('.', ".", x, 3, 1f);
        addKey(CODE_ENTER, "\u21B5", x, 3, 1.5f);
    }

    /** Adds one key per letter from x on; returns the x after the last one. */
    private float addLetters(String letters, String hints, float x, int row) {
        for (int i = 0; i < letters.length(); i++) {
            char letter = letters.charAt(i);
            String hint = hints == null ? null : String.valueOf(hints.charAt(i));
            Key key = new Key(letter, String.valueOf(letter), hint, Math.round(x), row * rowHeight,
                    Math.round(x + unitWidth) - Math.round(x), rowHeight);
            keys.add(key);
            letterKeys.add(key);
            x += unitWidth;
        }
        return x;
    }

    /** Adds a key `units` letter-widths wide at x; returns the x after it. */
    private float addKey(int code, String label, float x, int row, float units) {
        float end = x + units * unitWidth;
        keys.add(new Key(code, label, null, Math.round(x), row * rowHeight, Math.round(end) - Math.round(x),
                rowHeight));
        return end;
    }
}
