/*
 * Animator update listener that passes each animated radius to the tip indicator in hide mode and
 * invalidates it so the new frame is drawn.
 */
package app.ui.tip;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

public final class TipHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipIndicator tipIndicator;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The animator must produce Integer values, or this cast and unboxing throw.
        int radius = (Integer) it.getAnimatedValue();
        this.tipIndicator.updateAnimation(false, radius);
        // Requests a redraw so the updated radius shows on the next frame.
        this.tipIndicator.invalidate();
    }

    public TipHideUpdateListener(TipIndicator tp) {
        this.tipIndicator = tp;
    }
}
