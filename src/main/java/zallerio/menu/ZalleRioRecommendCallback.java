/*
 * Handles the recommended-font response for a ZalleRioPageView. It drops fonts the user has
 * already added and appends the rest to the popular row, up to 11 items. When the row fills it
 * adds a more item, then refreshes the adapter. A failed request only shows a network-error toast.
 */
package zallerio.menu;

import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.menu.model.Item;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.List;
import java.util.ListIterator;

import app.observer.ZalleRioManager;

import retrofit2.Response;

import app.keyboard.ui.PanelAccess;

public final class ZalleRioRecommendCallback extends RequestManager.RequestCallback {
    public final ZalleRioPageView pageView;

    public ZalleRioRecommendCallback(ZalleRioPageView pageView) {
        this.pageView = pageView;
    }

    @Override public final void onSuccess(Response call, Object data) {
        // The casts assume the body is a ResultData wrapping a ZalleRioEntity; any other type
        // throws ClassCastException.
        ZalleRioEntity entity = (ZalleRioEntity) ((ResultData) data).data;
        if (entity != null) {
            ZalleRioPageView page = pageView;
            List<ZalleRioResouce> fontList = entity.getList();
            // Returns without changes if the page has no adapter yet or the list is null or empty.
            if (page.popularAdapter == null
                    || fontList == null
                    || fontList.isEmpty()) {
                return;
            }
            // This is the adapter's own list, so the notifyDataSetChanged call below is what makes
            // the row show the new items.
            List<Item> itemList = page.popularAdapter.items;
            List<ZalleRioResouce> myFontList = ZalleRioManager.getInstance().getAddedFonts();
            // Drop recommended fonts that the user has already added
            ListIterator<ZalleRioResouce> itr = fontList.listIterator();
            while (itr.hasNext()) {
                ZalleRioResouce res = itr.next();
                // Fonts with an empty preview are never filtered; fonts match by their preview
                // string rather than by object identity.
                if (!TextUtils.isEmpty(res.mPreview)) {
                    for (ZalleRioResouce myRes : myFontList) {
                        if (res.mPreview.equals(myRes.mPreview)) {
                            itr.remove();
                        }
                    }
                }
            }
            for (ZalleRioResouce fontResouce : fontList) {
                // A row holding only its initial action item takes at most 10 fonts. For example,
                // 15 fonts left after filtering give 11 items plus the more item.
                if (itemList.size() >= 11) {
                    break;
                }
                itemList.add(new ZalleRioItem(fontResouce));
            }
            if (itemList.size() >= 11) {
                final ZalleRioActionItem actionItem =
                        new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false,
                                R.drawable.ic_kb_menu_more, "popular");
                itemList.add(actionItem);
            }
            page.popularAdapter.notifyDataSetChanged();
        }
    }

    @Override public final void onFailure() {
        // The popular row keeps only the items it already had.
        PanelAccess.showToastRes(R.string.connection_error_network);
    }
}
