/*
 * Forwards a click on a menu card to its item's listener, but drops clicks that come too soon
 * after the last accepted one.
 */
package menu;

import android.view.View;

import app.menu2.MenuItem2;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuItem2 item;

    public ItemClickListener(MenuItem2 item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // 200ms 内的重复点击忽略
        if (System.currentTimeMillis() - MenuView.lastClickTime <= (long)200) {
            // The throttle is shared across every card through the static MenuView.lastClickTime.
            // After an accepted click at 1000 ms, a click at 1150 ms is dropped and one at 1201 ms
            // passes. Dropped clicks leave the timestamp unchanged.
            return;
        } else {
            MenuView.lastClickTime = System.currentTimeMillis();
            // An item without a listener still starts a new 200 ms window.
            if (this.item.getListener() != null) {
                item.getListener().onClick();
            }
        }
    }
}
