package com.google.android.exoplayer2.ui;

import android.view.View;

import app.zalnovex.HomeFragment;
import exitapp.ExitAppDialogFragment;

/** The app's click lambdas that the obfuscator put here under this name; the kind number says which. */
public final class h_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // the clipboard bar's "clear": drop the clips that are not pinned
                ui.panel.ClipboardPanel panel = (ui.panel.ClipboardPanel) target;
                app.keyboard.extras.ClipboardHistory history = panel.manager;
                if (history.items != null) {
                    java.util.Iterator<com.bralerix.model.app.ClipBoardItem> it = history.items.iterator();
                    while (it.hasNext()) {
                        if (!it.next().isTop()) {
                            it.remove();
                        }
                    }
                    history.save(true);
                }
                panel.updateCount(history.getItems().size());
                return;
            }
            case 5:
                // the exit dialog's "no": stay in the app
                ((ExitAppDialogFragment) target).dismissAllowingStateLoss();
                return;
            case 6:
                // the keyboard home tab's preview: set up the keyboard or try it
                HomeFragment.handleThemeClick((HomeFragment) target, false);
                return;
            default:
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
