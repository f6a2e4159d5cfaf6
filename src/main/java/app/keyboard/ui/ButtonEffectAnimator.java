package app.keyboard.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.effect.EffectHelper;

/**
 * Plays a key-press ("button") effect: particles of the effect's picture burst from the pressed key, in the shape
 * the effect's type names (1 large, 2 rotate, 3 slow, 4 pop, 5 bounce, 6 fade; 0 is no effect).
 */
public final class ButtonEffectAnimator {

    private ButtonEffectAnimator() {
    }

    /** Whether this device can play the effects (the particle animations need Lollipop's view animation). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the effect page of the DIY maker is shown: the same check as isSupported, so tabs and pages agree. */
    public static boolean isEnabled() {
        return isSupported();
    }

    public static void play(ViewGroup layout, int type, Bitmap particle, View key) {
        if (layout == null || particle == null || key == null || !isSupported()) {
            return;
        }
        int[] layoutPos = new int[2];
        int[] keyPos = new int[2];
        layout.getLocationInWindow(layoutPos);
        key.getLocationInWindow(keyPos);
        int x = keyPos[0] - layoutPos[0] + key.getWidth() / 2;
        int y = keyPos[1] - layoutPos[1] + key.getHeight() / 2;
        switch (type) {
            case 1:
                EffectHelper.playEffectLarge(layout, particle, x, y, null);
                break;
            case 2:
                EffectHelper.playEffectRotate(layout, particle, x, y, null);
                break;
            case 3:
                EffectHelper.playEffectSlow(layout, particle, x, y, null);
                break;
            case 4:
                EffectHelper.playEffectPop(layout, particle, x, y, null);
                break;
            case 5:
                EffectHelper.playEffectBounce(layout, particle, x, y, null);
                break;
            case 6:
                EffectHelper.playEffectFade(layout, particle, x, y, null);
                break;
            default:
                break;
        }
    }
}
