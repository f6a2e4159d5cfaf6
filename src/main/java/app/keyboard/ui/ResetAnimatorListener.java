/*
 * Resets the drawer's eggFrame to 0 and redraws lastEggKey when the animation ends or is
 * cancelled, then calls AdDebugConfig.notifyAnimationFinished; start and repeat do nothing.
 */
package app.keyboard.ui;

import android.animation.Animator;

import emoji.AdDebugConfig;

public final class ResetAnimatorListener implements Animator.AnimatorListener {
	public final KeyDrawer state;

	public ResetAnimatorListener(KeyDrawer drawer) {
		this.state = drawer;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Animator.cancel() also calls onAnimationEnd afterwards, so a cancelled run goes through
		// this reset and the notification twice.
		KeyDrawer keyDrawer = state;
		keyDrawer.eggFrame = 0;
		keyDrawer.keyboardView.invalidateKey(keyDrawer.lastEggKey);
		AdDebugConfig.notifyAnimationFinished();
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		KeyDrawer keyDrawer = state;
		keyDrawer.eggFrame = 0;
		keyDrawer.keyboardView.invalidateKey(keyDrawer.lastEggKey);
		AdDebugConfig.notifyAnimationFinished();
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}
}
