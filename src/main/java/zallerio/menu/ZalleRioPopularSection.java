/*
 * Adapter for the popular font row, tagged "popular". It logs "kb_cool_font" events: "recom_more"
 * when its action completes, and "recom_click" on a resource click with the font preview as name
 * and vip as "1" or "0".
 */
package zallerio.menu;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import com.bralerix.menu.model.Item;

import java.util.List;

import appcontext.AppContextHolder;

import zallerio.ui.MenuAdapter;

public final class ZalleRioPopularSection extends MenuAdapter {
    public ZalleRioPopularSection(List<Item> items) {
        super(items, "popular");
    }

    @Override public final void onActionDone() {
        EventLogger.logEvent("kb_cool_font", "recom_more", "event", null);
    }

    @Override public final void onResourceClicked(ZalleRioResouce res) {
        // A null resource logs nothing, so no click event is recorded for it.
        if (res != null) {
            String tag = EventLogger.TAG;
            EventLogger.EventParams ep = new EventLogger.EventParams();
            ep.put("name", res.getPreview());
            ep.put("vip", res.isVip() ? "1" : "0");
            AppContextHolder.getInstance().getContext();
            EventLogger.logEvent("kb_cool_font", "recom_click", "event", ep);
        }
    }
}
