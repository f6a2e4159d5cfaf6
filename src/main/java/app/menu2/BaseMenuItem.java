/*
 * Base for menu items: holds the inflated view, and dismissal does nothing.
 */
package app.menu2;

import android.view.View;

public abstract class BaseMenuItem implements MenuItem2 {
    public View view = null;

    @Override // app.menu2.MenuItem2
    public void onDismiss() {
    }
}
