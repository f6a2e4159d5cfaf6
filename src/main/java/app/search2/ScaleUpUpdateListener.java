/*
 * Grows the search container from scaleRatio by 0.115 times the animated value, shifting it left
 * by half the width the scale removes, as ScaleDownUpdateListener does.
 */
package app.search2;

import android.animation.ValueAnimator;

public final class ScaleUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchView searchView;

    public ScaleUpUpdateListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Value 0 gives exactly scaleRatio, and value 1 gives scaleRatio + 0.115.
        float f = (floatValue * 0.115f) + this.searchView.scaleRatio;
        int i = this.searchView.contentWidth;
        this.searchView.searchContainer.setScaleX(f);
        this.searchView.searchContainer.setTranslationX(-((i - (((float) i) * f)) / 2.0f));
    }
}
