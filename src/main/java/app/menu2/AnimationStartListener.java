/*
 * Start listener for AnimatedMenuItem's scale pulse; it runs the adapter's default start handling
 * and then reads the animator's duration.
 */
package app.menu2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        animator.getDuration();
    }
}
