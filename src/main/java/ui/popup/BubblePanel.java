/*
 * Panel holding one BubbleLayout sized to the keyboard's total height and aligned to the bottom of
 * its parent; its showing state, back presses and hiding delegate to that layout.
 */
package ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.widget.bubble.BubbleLayout;

import app.keyboard.ui.PanelAccess;

import app.panel2.Panel;

public final class BubblePanel extends Panel {
    /**
     * Null until createView runs; isShowing, onBackPressed and onHide dereference it, so they need
     * createView first.
     */
    public BubbleLayout bubbleLayout;

    @Override
    public final void updateLayout() {

    }

    @Override
    public final boolean isShowing() {
        return bubbleLayout.isShowing();
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true only when an open bubble was dismissed; false reports the back press as not
        // handled here.
        if (bubbleLayout.isShowing()) {
            bubbleLayout.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final View createView(ViewGroup root) {
        bubbleLayout = new BubbleLayout(root.getContext());
        int totalHeight = PanelAccess.getKeyboardTotalHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = totalHeight;
        // The height replaces WRAP_CONTENT, and the bottom alignment applies only when the parent
        // is a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bubbleLayout.setLayoutParams(params);
        return bubbleLayout;
    }

    @Override
    public final void onHide() {
        if (bubbleLayout.isShowing()) {
            bubbleLayout.dismiss();
        }
    }
}
