package androidx.camera.core;

import ui.foryou2.ForyouFragment;

/** Decompiled lambdas that run later with one captured value; the kind says which. */
public final class j0_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public j0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // the "for you" tab, once its loading state shows: load the first page of themes
                ((ForyouFragment) owner).loadThemes();
                return;
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
