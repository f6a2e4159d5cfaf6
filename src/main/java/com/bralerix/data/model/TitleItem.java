/*
 * Holds a non-null heading title and a dark flag for a list entry.
 */
package com.bralerix.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TitleItem implements Item {

    private final boolean dark;
    private final String title;

    public TitleItem(String title, boolean dark) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.dark = dark;
    }

    /**
     * Kotlin default-argument bridge: when bit 2 of mask is set, dark was left out and becomes
     * false. For example, mask 2 with dark true still gives false.
     */
    public TitleItem(String title, boolean dark, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(title, (mask & 2) != 0 ? false : dark);
    }

    public final boolean getDark() {
        return this.dark;
    }

    public final String getTitle() {
        return this.title;
    }
}
