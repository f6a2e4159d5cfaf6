/*
 * Detects the soft keyboard opening and closing by comparing the window's visible frame height
 * against a fixed reference height on every global layout pass. It tells each non-null listener
 * once per change, because keyboardOpen only flips on a transition. The constructor registers the
 * detector, so callbacks begin with the next layout.
 */
package app.keyboard.visibility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;

/**
 * A class that uses a ViewTreeObserver to detect virtual keyboard visibility
 */
public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public final LinkedList<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    public final int threshold;
    public final View rootView;

    public boolean keyboardOpen;

    public KeyboardVisibilityDetector(View rootView, int threshold) {
        this.rootView = rootView;
        this.threshold = threshold;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // This is the reference height passed as threshold minus the visible frame height. For
        // example, 1920 - 1100 = 820, which exceeds 100 and marks the keyboard shown. A difference
        // of exactly 100 changes neither state.
        int heightDiff = this.threshold - r.height();
        if (!keyboardOpen && heightDiff > 100) {
            // keyboard was just opened
            this.keyboardOpen = true;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardShown();
                }
            }
        } else if (keyboardOpen && heightDiff < 100) {
            // keyboard was just closed
            this.keyboardOpen = false;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

}
