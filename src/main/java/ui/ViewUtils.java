package ui;

import android.view.ViewGroup;

/** View helpers of the keyboard's strip views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Empties a container before its layout is inflated into it again (e.g. after the layout direction changed). */
    public static void resetContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
