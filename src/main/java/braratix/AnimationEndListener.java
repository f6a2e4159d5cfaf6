/*
 * Listener handed to the count view's first scale animation; when that animation finishes it
 * raises the layout's countAnimationEnded flag, which the controller checks before playing the
 * smaller repeat pulse on later counts.
 */
package braratix;

import android.view.animation.Animation;

import com.bralerix.inputmethod.keyboard.emoji.braratix.BraraTixLayout;

/**
 * Marks the count animation as finished when it ends.
 */
public final class AnimationEndListener implements Animation.AnimationListener {

    private final BraraTixLayout layout;

    public AnimationEndListener(BraraTixLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.countAnimationEnded.set(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
