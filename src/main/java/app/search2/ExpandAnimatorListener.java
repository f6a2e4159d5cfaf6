/*
 * Narrows the search container around an expand animation and reveals its icons when done. At
 * start the container is at full scale with no offset. On end or cancel, the clear and action
 * icons become visible (0 is View.VISIBLE). The container then settles at scaleRatio, shifted left
 * by half the width the scaling removes, so cancelling leaves the same final look as finishing.
 */
package app.search2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final SearchView searchView;

    public ExpandAnimatorListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.searchView.clearIcon.setVisibility(0);
        this.searchView.actionIcon.setVisibility(0);
        this.searchView.searchContainer.setScaleX(this.searchView.scaleRatio);
        float f = ((float) this.searchView.contentWidth) * this.searchView.scaleRatio;
        // For example, contentWidth 400 and scaleRatio 0.8 give a width of 320, so the shift is
        // -(400 - 320) / 2 = -40.
        this.searchView.searchContainer.setTranslationX(-((((float) this.searchView.contentWidth) - f) / 2.0f));
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.searchView.clearIcon.setVisibility(0);
        this.searchView.actionIcon.setVisibility(0);
        this.searchView.searchContainer.setScaleX(this.searchView.scaleRatio);
        float f = ((float) this.searchView.contentWidth) * this.searchView.scaleRatio;
        this.searchView.searchContainer.setTranslationX(-((((float) this.searchView.contentWidth) - f) / 2.0f));
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.searchView.searchContainer.setScaleX(1.0f);
        this.searchView.searchContainer.setTranslationX(0.0f);
    }
}
