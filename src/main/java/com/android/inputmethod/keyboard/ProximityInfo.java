package com.android.inputmethod.keyboard;

import app.sticker.KeyDetector2;

/**
 * The key layout the typed word's touches are read against (AOSP ProximityInfo); {@code n} is the handle the
 * dictionaries are given for it: the layout's xml id, 0 when no keyboard is showing.
 */
public final class ProximityInfo {
    public final KeyDetector2 keyboard;
    public final long n;

    public ProximityInfo(KeyDetector2 keyboard) {
        this.keyboard = keyboard;
        this.n = keyboard != null ? keyboard.keyboardId : 0L;
    }
}
