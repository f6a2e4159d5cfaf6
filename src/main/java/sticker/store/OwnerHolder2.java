/*
 * Ties a LocalThemeFragment to LocalThemeAdapter2 as a section group; it only stores the fragment.
 */
package sticker.store;

import app.theme.local.LocalThemeAdapter2;

public final class OwnerHolder2 implements LocalThemeAdapter2.SectionGroup {
    public final LocalThemeFragment owner;

    public OwnerHolder2(LocalThemeFragment fragment) {
        super();
        this.owner = fragment;
    }
}
