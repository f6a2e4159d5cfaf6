/*
 * Wraps another AnimatorListener and adds spacebar-alpha changes on the shared KeyDrawer around
 * its callbacks. On start it calls the wrapped listener first, then shows the KeyboardView if it
 * is hidden, sets alpha 153 and redraws the spacebar. On end it sets alpha 0, starts the drawer's
 * flashAnimator and redraws, and only then calls the wrapped listener. Cancel and repeat are
 * passed straight through.
 */
package app.keyboard.ui;

import android.animation.Animator;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Objects;

public final class ChainedAnimatorListener implements Animator.AnimatorListener {
	public final KeyDrawer state;
	public final Animator.AnimatorListener listener;
	public final KeyboardView keyboardView;

	public ChainedAnimatorListener(
			KeyDrawer keyDrawer,
			Animator.AnimatorListener animatorListener,
			KeyboardView keyboardView) {
		this.state = keyDrawer;
		this.listener = animatorListener;
		this.keyboardView = keyboardView;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		Objects.requireNonNull(state);
		listener.onAnimationCancel(animator);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		Objects.requireNonNull(state);
		KeyDrawer keyDrawer = state;
		keyDrawer.spacebarAlpha = 0;
		// Starting flashAnimator from the end callback makes that animation follow this one rather
		// than overlap it.
		keyDrawer.flashAnimator.start();
		keyboardView.invalidateKey(state.spacebarKey);
		listener.onAnimationEnd(animator);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		listener.onAnimationRepeat(animator);
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		listener.onAnimationStart(animator);
		Objects.requireNonNull(state);
		if (keyboardView != null && keyboardView.getVisibility() != View.VISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
		KeyDrawer keyDrawer = state;
		keyDrawer.spacebarAlpha = 153;
		keyboardView.invalidateKey(keyDrawer.spacebarKey);
	}
}
