package com.facebook.appevents;

import util.Prefs;

/**
 * The app's rotating index of the silent push (not Facebook's: the obfuscator put it here): which of the 6 icon and
 * text sets the next silent push uses. g() reads it (kept in "sp_last_res_index"), b_3 caches it (-1 = not read),
 * p() reads it again after SilentPushNotifier has moved it on.
 */
public final class k_2 {
    public static final int SET_COUNT = 6;
    public static int b_3 = -1;

    private k_2() {
    }

    public static int g() {
        if (b_3 < 0) {
            b_3 = Math.abs(Prefs.getInt("sp_last_res_index", 0)) % SET_COUNT;
        }
        return b_3;
    }

    public static void p() {
        b_3 = -1;
        g();
    }
}
