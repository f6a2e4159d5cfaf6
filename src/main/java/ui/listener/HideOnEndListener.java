/*
 * Sets the view to GONE rather than INVISIBLE, so it also stops taking layout space; start and
 * repeat events are left empty.
 */
package ui.listener;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener to hide a view when the animation associated is ended.
 */
public final class HideOnEndListener implements Animation.AnimationListener {

    public final View mView;

    public HideOnEndListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
