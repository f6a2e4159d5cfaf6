/*
 * Per-frame listener that copies the animator's current value into the KeyDrawer's spacebar alpha
 * and redraws only that key.
 */
package app.keyboard.ui;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

public final class AlphaValueUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final KeyDrawer state;
	public final KeyboardView keyboardView;

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast assumes an int-valued animator such as ValueAnimator.ofInt; a float animator
		// would throw ClassCastException here.
		int alpha = (Integer) valueAnimator.getAnimatedValue();
		state.spacebarAlpha = alpha;
		keyboardView.invalidateKey(state.spacebarKey);
	}

	public AlphaValueUpdater(KeyDrawer keyDrawer, KeyboardView keyboardView) {
		this.state = keyDrawer;
		this.keyboardView = keyboardView;
	}
}
