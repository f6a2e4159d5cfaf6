package com.facebook.appevents;

import android.content.Intent;

import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.entry.EntryActivity;

import app.theme.panel.ThemeSectionsHolder;

/** Decompiled lambdas that run later with one captured value; the kind says which. */
public final class g_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // the "more" card of the keyboard's DIY row: open the app's list of the user's DIY themes
                ThemeSectionsHolder self = (ThemeSectionsHolder) owner;
                Intent intent = MyDownloadsActivity.createSourceIntent(self.context, "diy");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent = EntryActivity.createIntentWithPack(self.context.getApplicationContext(), intent);
                self.context.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
