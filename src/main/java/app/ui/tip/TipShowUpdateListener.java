/*
 * Animator update listener that passes each animated radius to the tip indicator in show mode and
 * invalidates it so the frame is redrawn.
 */
package app.ui.tip;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

public final class TipShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipIndicator tipIndicator;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast and unboxing throw.
        int radius = (Integer) animation.getAnimatedValue();

        TipIndicator tipIndicator = this.tipIndicator;

        // true selects the show variant, unlike the hide listener, which passes false.
        tipIndicator.updateAnimation(true, radius);
        this.tipIndicator.invalidate();
    }

    public TipShowUpdateListener(TipIndicator tp) {
        this.tipIndicator = tp;
    }
}
