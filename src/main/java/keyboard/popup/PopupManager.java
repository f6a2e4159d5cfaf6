/*
 * Singleton registry of popups. On first use show initialises a popup with the parent's context,
 * shows it and registers it; later calls only re-show a registered popup that is not showing.
 * dismissAll dismisses every registered popup.
 */
package keyboard.popup;

import android.view.View;

import java.util.ArrayList;

public final class PopupManager {
    public static PopupManager instance = new PopupManager();
    public ArrayList popups = new ArrayList();

    public final void show(View parent, BasePopup popup) {
        // A null parent makes show do nothing, including the init.
        if (parent != null) {
            if (this.popups.contains(popup)) {
                if (null != popup.popup && popup.popup.isShowing()) {
                    return;
                }

                popup.show(parent);
                return;
            }

            popup.init(parent.getContext());
            popup.show(parent);
            this.popups.add(popup);
        }
    }

    public final void dismissAll() {
        if (this.popups != null && this.popups.size() > 0) {
            // The loop iterates a copy because each BasePopup.dismiss removes itself from popups
            // while the loop runs.
            ArrayList list = new ArrayList();
            list.addAll(this.popups);

            for (Object o : list) {
                BasePopup p = (BasePopup) o;
                if (null != p) {
                    p.dismiss();
                }
            }

            list.clear();
            this.popups.clear();
        }
    }
}
