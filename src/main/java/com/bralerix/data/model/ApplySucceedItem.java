package com.bralerix.data.model;

import jk.Unit;

import tk.Function0;

import uk.Intrinsics;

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
