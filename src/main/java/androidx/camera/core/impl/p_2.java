package androidx.camera.core.impl;

import app.ads.HandlerAd;

/** Decompiled lambdas posted to run later with one captured value; the kind says which. */
public final class p_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // the setup sheet's step 2: the system's input method picker
                ((com.android.inputmethod.latin.setup.SetupKeyboardActivity) target).showInputMethodPicker();
                return;
            case 5: {
                // an ad unit no source can load: its load fails at once
                HandlerAd ad = (HandlerAd) target;
                ad.adUnitListener.onAdLoadError(ad.oid, ad.adUnit, ad.sourceId + " can not load " + ad.adUnit);
                return;
            }
            case 7:
                // the clipboard bar is laid out: show the tip at its on/off switch
                ui.panel.ClipboardPanel.showSwitchTip((ui.panel.ClipboardPanel) target);
                return;
            case 8:
                // the wallpaper tab was scrolled near its end: load its next page
                ((app.wallpaper.ui.WallpaperFragment) target).loadMore();
                return;
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
