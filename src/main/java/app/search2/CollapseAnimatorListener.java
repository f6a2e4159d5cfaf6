/*
 * Returns the search container from scaleRatio to full width around a collapse animation. At start
 * it hides the clear and action icons and sets the scale to searchView.scaleRatio with no offset.
 * On end and on cancel it restores scale 1 and offset 0, so the container finishes at full width
 * whether or not the animation completes. ExpandAnimatorListener performs the reverse.
 */
package app.search2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final SearchView searchView;

    public CollapseAnimatorListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.searchView.searchContainer.setScaleX(1.0f);
        this.searchView.searchContainer.setTranslationX(0.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.searchView.searchContainer.setScaleX(1.0f);
        this.searchView.searchContainer.setTranslationX(0.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.searchView.clearIcon.setVisibility(View.GONE);
        this.searchView.actionIcon.setVisibility(View.GONE);
        this.searchView.searchContainer.setScaleX(this.searchView.scaleRatio);
        this.searchView.searchContainer.setTranslationX(0.0f);
    }
}
