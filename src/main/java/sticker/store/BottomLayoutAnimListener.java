/*
 * Mirrors a view property animation into a BottomLayoutBehavior's animating flag: set on start,
 * cleared on end or cancel. Only a finished animation hides the view, as INVISIBLE, so it keeps
 * its layout space.
 */
package sticker.store;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.bralerix.ui.fragment.BottomLayoutBehavior;

public final class BottomLayoutAnimListener implements ViewPropertyAnimatorListener {
    public final BottomLayoutBehavior behavior;

    public BottomLayoutAnimListener(BottomLayoutBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(View view) {
        behavior.animating = false;
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationStart(View view) {
        behavior.animating = true;
    }

    @Override
    public final void onAnimationCancel(View view) {
        behavior.animating = false;
    }

}
