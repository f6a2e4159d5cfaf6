/*
 * ItemBinding that also serves as a MenuController.MenuListener and does nothing when bound or
 * unbound.
 */
package keyboard.background;

import menu.MenuController;
import view.binding.ItemBinding;

public final class EmptyBackgroundView extends ItemBinding implements MenuController.MenuListener {
    @Override
    public final void onBind(Object obj) {
    }

    @Override
    public final void onUnbind() {
    }
}
