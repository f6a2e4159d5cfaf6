/*
 * Returns the strip's contentView to its untransformed state and hides it once an animation ends
 * or is cancelled. The view is left invisible, with neutral translation, scale and alpha for the
 * next animation.
 */
package app.search2;

import android.animation.Animator;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

public final class StripAnimationResetListener implements Animator.AnimatorListener {

    public final FunctionStripView strip;

    public StripAnimationResetListener(FunctionStripView strip) {
        this.strip = strip;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Unlike SearchAnimationListener, this reset runs at once inside the callback, without
        // posting, and does not refresh the strip.
        this.strip.contentView.setVisibility(View.INVISIBLE);
        this.strip.contentView.setTranslationX(0.0f);
        this.strip.contentView.setScaleX(1.0f);
        this.strip.contentView.setScaleY(1.0f);
        this.strip.contentView.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.strip.contentView.setVisibility(View.INVISIBLE);
        this.strip.contentView.setTranslationX(0.0f);
        this.strip.contentView.setScaleX(1.0f);
        this.strip.contentView.setScaleY(1.0f);
        this.strip.contentView.setAlpha(1.0f);
    }
}
