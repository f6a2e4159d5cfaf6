package actions;

import android.content.Intent;

import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.ui.entry.EntryActivity;

import app.theme.panel.ThemeSectionsHolder;

/** Decompiled lambdas that run later with one captured value; the kind says which. */
public final class CustomizeAction implements Runnable {
    public final Object owner;
    public final int kind;

    public CustomizeAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // the "customize" card of the keyboard's DIY row: open the DIY theme maker
                ThemeSectionsHolder self = (ThemeSectionsHolder) owner;
                Intent intent = TortaRenActivity.createSourceIntent(self.context, "keyboard");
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
