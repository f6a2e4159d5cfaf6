package androidx.activity.result;

import util.DensityUtils;

/** The decompiler's helper class in a foreign package: whether the keyboard floats (it may then stand anywhere). */
public final class a_2 {
    private a_2() {
    }

    public static boolean f() {
        return DensityUtils.isFloatKeyboardShown();
    }
}
