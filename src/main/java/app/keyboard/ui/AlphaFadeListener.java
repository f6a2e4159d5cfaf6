/*
 * Listener that pins the shared spacebar alpha on the KeyDrawer at the edges of an animation: 255
 * when it starts and 128 when it ends, redrawing the spacebar key only at the end.
 */
package app.keyboard.ui;

import android.animation.Animator;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

public final class AlphaFadeListener implements Animator.AnimatorListener {
	public final KeyDrawer state;
	public final KeyboardView keyboardView;

	public AlphaFadeListener(KeyDrawer keyDrawer, KeyboardView keyboardView) {
		this.state = keyDrawer;
		this.keyboardView = keyboardView;
	}

	/**
	 * Cancel changes nothing here, but Animator.cancel() still calls onAnimationEnd afterwards, so
	 * 128 is applied anyway.
	 */
	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		state.spacebarAlpha = 128;
		keyboardView.invalidateKey(state.spacebarKey);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		state.spacebarAlpha = 255;
	}
}
