/*
 * Hosts a BraraTixLayout as a keyboard panel. createView builds the layout, subscribes the panel
 * to the default EventBus and pins the view to the bottom at the keyboard's full height.
 * Dismissing hides and drops the layout, and release also unsubscribes. Bus messages refresh the
 * layout only while one exists.
 */
package ui.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.event.EventMsg;
import app.keyboard.ui.PanelAccess;

import com.bralerix.inputmethod.keyboard.emoji.braratix.BraraTixLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.panel2.Panel;

public final class BraraTixPanel extends Panel {
    public BraraTixLayout emojiLayout;

    @Override // ui.base.Panel
    public final View createView(ViewGroup parent) {
        EventBus.getDefault().register(this);
        this.emojiLayout = new BraraTixLayout(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is replaced on the next line,
        // and rule 12 is ALIGN_PARENT_BOTTOM.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.height = PanelAccess.getKeyboardTotalHeight();
        layoutParams.addRule(12);
        this.emojiLayout.setLayoutParams(layoutParams);
        this.emojiLayout.removeAllViews();
        return this.emojiLayout;
    }

    @Override // ui.base.Panel
    public final boolean isShowing() {
        return this.emojiLayout != null && this.emojiLayout.isShowing();
    }

    @Override // ui.base.Panel
    public final boolean dismissIfShowing() {
        if (this.emojiLayout != null && this.emojiLayout.isShowing()) {
            if (this.emojiLayout != null) {
                this.emojiLayout.showing.set(false);
                this.emojiLayout.setVisibility(8);
                this.emojiLayout.removeAllViews();
                // Dropping the reference makes isShowing return false and stops later bus events
                // from refreshing a discarded view.
                this.emojiLayout = null;
            }
            return true;
        }
        return false;
    }

    @Override // ui.base.Panel
    public final void onShow() {
    }

    @Override // ui.base.Panel
    public final void release() {
        EventBus.getDefault().unregister(this);
        if (this.emojiLayout != null && this.emojiLayout.isShowing()) {
            this.emojiLayout.showing.set(false);
            this.emojiLayout.setVisibility(8);
            this.emojiLayout.removeAllViews();
        }
        this.emojiLayout = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        // Delivered on the main thread; only events of type 40 trigger a refresh.
        if (event.type == 40 && this.emojiLayout != null) {
            this.emojiLayout.refresh();
        }
    }
}
