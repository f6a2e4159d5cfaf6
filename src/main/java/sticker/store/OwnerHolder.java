/*
 * Wraps a DiyFragment as a LocalThemeAdapter.LocalThemeCallback, adding no methods of its own.
 */
package sticker.store;

import app.theme.local.LocalThemeAdapter;

public final class OwnerHolder implements LocalThemeAdapter.LocalThemeCallback {
    public final DiyFragment owner;

    public OwnerHolder(DiyFragment owner) {
        this.owner = owner;
    }

}
