/*
 * Holds a click callback for a list entry; the constructor rejects null, and getOnClick returns
 * the same callback.
 */
package com.bralerix.data.model;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ApplySucceedItem implements Item {
    private final Function0<Unit> onClick;

    public ApplySucceedItem(Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
    }

    public final Function0<Unit> getOnClick() {
        return onClick;
    }
}
