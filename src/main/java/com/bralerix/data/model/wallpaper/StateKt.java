/*
 * Extension-style helper: current is the receiver, and both arguments are null-checked before the
 * unlock type is copied across.
 */
package com.bralerix.data.model.wallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class StateKt {
    /**
     * 把 state 的解锁类型复制到当前 State
     */
    public static final void set(State current, State state) {
        Intrinsics.checkNotNullParameter(current, "<this>");
        Intrinsics.checkNotNullParameter(state, "state");
        current.setUnlockedType(state.getUnlockedType());
    }
}
