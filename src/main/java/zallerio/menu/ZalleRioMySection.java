/*
 * Adapter for the user's own font row, tagged "nomal". It logs "kb_cool_font" events: "my_add"
 * when the action completes, and "my_apply" with the font preview as its name when a resource is
 * clicked.
 */
package zallerio.menu;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import com.bralerix.menu.model.Item;

import java.util.List;

import appcontext.AppContextHolder;

import zallerio.ui.MenuAdapter;

public final class ZalleRioMySection extends MenuAdapter {
    public ZalleRioMySection(List<Item> items) {
        super(items, "nomal");
    }

    @Override public final void onActionDone() {
        EventLogger.logEvent("kb_cool_font", "my_add", "event", null);
    }

    @Override public final void onResourceClicked(ZalleRioResouce res) {
        // A null resource logs nothing.
        if (res != null) {
            String tag = EventLogger.TAG;
            final EventLogger.EventParams ep = new EventLogger.EventParams();
            ep.put("name", res.getPreview());
            AppContextHolder.getInstance().getContext();
            EventLogger.logEvent("kb_cool_font", "my_apply", "event", ep);
        }
    }
}
