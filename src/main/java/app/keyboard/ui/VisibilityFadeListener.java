/*
 * Fades the spacebar in from nothing. At start it shows the KeyboardView if it is not visible,
 * sets the drawer's spacebar alpha to 0 and redraws. At end it fixes the alpha at 127 and redraws.
 * Cancel does nothing itself, but Animator.cancel() still runs the end callback.
 */
package app.keyboard.ui;

import android.animation.Animator;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Objects;

public final class VisibilityFadeListener implements Animator.AnimatorListener {
	public final KeyDrawer state;
	public final KeyboardView keyboardView;

	public VisibilityFadeListener(KeyDrawer keyDrawer, KeyboardView keyboardView) {
		this.state = keyDrawer;
		this.keyboardView = keyboardView;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		Objects.requireNonNull(state);
		state.spacebarAlpha = 127;
		keyboardView.invalidateKey(state.spacebarKey);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		Objects.requireNonNull(state);
		// The view is made visible before the alpha is reset, so the redraw that follows happens
		// on a shown view.
		if (keyboardView != null && keyboardView.getVisibility() != View.VISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
		state.spacebarAlpha = 0;
		keyboardView.invalidateKey(state.spacebarKey);
	}
}
