/*
 * Holds touch-drag coordinates and offsets for the floating keyboard. The static per-orientation
 * offsets are shared by all instances and are zeroed by FloatKeyboardManager.resetProgress.
 * hideProgress resets a BothLineProgress bar only while its hidden flag is set: it disposes the
 * subscription, zeroes the value and width, hides the bar, clears the flag and marks the manager
 * not busy.
 */
package keyboard.floating;

import android.view.View;
import android.view.ViewGroup;

import com.bralerix.floatingkbd.BothLineProgress;

import io.reactivex.disposables.Disposable;

public final class FloatDragState {
    public float downX;
    public float downY;
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Static, so every instance and the manager read the same portrait offsets.
     */
    public static int portOffsetX;
    public static int portOffsetY;

    public static int landOffsetX;
    public static int landOffsetY;
    public boolean moved = false;

    public final void hideProgress(BothLineProgress progress) {
        // The flag is cleared at the end, so a second call does nothing until it is set again.
        if (progress.hidden.get()) {
            Disposable subscription = progress.subscription;
            if (subscription != null) {
                subscription.dispose();
                progress.subscription = null;

            }

            progress.progressValue = 0.0F;
            ViewGroup.LayoutParams layoutParams = progress.layoutParams;
            if (layoutParams != null) {
                // Layout params are reapplied only when the width actually changes, which avoids a
                // needless relayout.
                if (((ViewGroup.LayoutParams) layoutParams).width != 0.0F) {
                    ((ViewGroup.LayoutParams) layoutParams).width = (int) 0.0F;
                    progress.setLayoutParams(layoutParams);
                }
            }

            progress.setVisibility(View.GONE);
            progress.hidden.set(false);
            FloatKeyboardManager.getInstance().setBusy(false);

        }
    }

}
