/*
 * Shrinks the search container as the animated value rises. The scale is 1 minus 0.115 times that
 * value, and the offset moves left by half the width lost.
 */
package app.search2;

import android.animation.ValueAnimator;

public final class ScaleDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchView searchView;

    public ScaleDownUpdateListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // For example, value 1 gives scale 0.885; with contentWidth 400 that is 354 wide, with an
        // offset of -23.
        float floatValue = 1.0f - (((Float) valueAnimator.getAnimatedValue()).floatValue() * 0.115f);
        int i = this.searchView.contentWidth;
        this.searchView.searchContainer.setScaleX(floatValue);
        this.searchView.searchContainer.setTranslationX(-((i - (((float) i) * floatValue)) / 2.0f));
    }
}
