/*
 * Base for popups tracked by PopupManager: subclasses build their ContentPopupWindow in init and
 * place it in show, while dismiss closes the window, unregisters the popup from the manager and
 * clears the window reference.
 */
package keyboard.popup;

import android.content.Context;
import android.view.View;

public abstract class BasePopup {
    public ContentPopupWindow popup;

    public abstract void init(Context context);

    public void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            try {
                this.popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PopupManager.instance.popups.remove(this);
        this.popup = null;
    }

    public abstract void show(View view);
}
