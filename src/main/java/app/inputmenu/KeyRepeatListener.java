/*
 * Copies each value of the repeat-shortening animator into the key's pendingCount, which
 * KeyRepeatController's type 1 handler uses as the next delay.
 */
package app.inputmenu;

import android.animation.ValueAnimator;

import app.sticker.KeyboardKey;

public final class KeyRepeatListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyboardKey key;

    public KeyRepeatListener(KeyboardKey key) {
        this.key = key;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        key.pendingCount = (Integer) animation.getAnimatedValue();
    }
}
