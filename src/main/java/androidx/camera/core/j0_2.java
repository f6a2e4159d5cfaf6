package androidx.camera.core;

import android.content.Context;
import android.content.Intent;

import com.bralerix.ui.entry.EntryActivity;

import app.theme.panel.ThemeSectionsHolder;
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
            case 6: {
                // the "+" card of the keyboard's "my themes" row: open the app on its themes to get another one
                Context context = ((ThemeSectionsHolder) owner).context;
                Intent intent = EntryActivity.createSourceIntent(context, "keyboard_add_theme");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
