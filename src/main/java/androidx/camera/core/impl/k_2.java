package androidx.camera.core.impl;

import android.content.Context;
import android.content.Intent;

import com.bralerix.ui.entry.EntryActivity;

import app.theme.panel.ThemeSectionsHolder;

/** Decompiled lambdas that run later with one captured value; the kind says which. */
public final class k_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public k_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // the store card of the keyboard's "recommended" row: open the app on its theme store
                ThemeSectionsHolder holder = (ThemeSectionsHolder) owner;
                Context context = holder.context;
                Intent intent = EntryActivity.createSourceIntent(context, "keyboard_more_theme");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
