/*
 * Contract for menu entries: build the view, expose the title and click listener, refresh, and
 * dismiss.
 */
package app.menu2;

import android.view.LayoutInflater;
import android.view.View;

public interface MenuItem2 {
    void onDismiss();

    MenuListener getListener();

    String getTitle();

    View createView(LayoutInflater inflater);

    void refresh();
}
