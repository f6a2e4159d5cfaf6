package com.bralerix.inputmethod.keyboard;

import android.view.MotionEvent;
import android.view.View;

/** A long-pressed key's panel of more keys, shown over the keyboard (AOSP MoreKeysPanel). */
public interface MoreKeysPanel {
    /** What shows and hides the panel (AOSP MoreKeysPanel.Controller). */
    interface MoreKeysPanelListener {
        void showMoreKeysPanel(MoreKeysPanel panel);

        void onMoreKeysPanelClosed(MoreKeysPanel panel);

        void cancelPointerTrackers();
    }

    View getContainerView();

    boolean isShowing();

    void dismiss();

    /** The finger that opened the panel moved or went up on the keyboard view: {@code event} is in its coordinates. */
    void processMotionEvent(MotionEvent event);
}
