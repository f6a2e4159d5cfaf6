/*
 * Steps the KeyDrawer's eggFrame to the animator's current integer value and redraws lastEggKey
 * only when the frame number changes, so repeated values cause no extra redraws.
 */
package app.keyboard.ui;

import android.animation.ValueAnimator;

public final class TranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final KeyDrawer state;

	public TranslationUpdater(KeyDrawer drawer) {
		this.state = drawer;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int frame = (Integer) valueAnimator.getAnimatedValue();
		KeyDrawer keyDrawer = state;
		if (keyDrawer.eggFrame != frame) {
			keyDrawer.eggFrame = frame;
			keyDrawer.keyboardView.invalidateKey(keyDrawer.lastEggKey);
		}
	}
}
