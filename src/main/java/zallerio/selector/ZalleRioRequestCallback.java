/*
 * Receives the network reply for the cool-font list and hands its fonts to
 * ZalleRioSelectorBar.mergeFonts on the bar it was built with. A network error shows a toast
 * instead.
 */
package zallerio.selector;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.List;

import app.keyboard.ui.PanelAccess;

import kotlin.collections.CollectionsKt;

import retrofit2.Response;

public final class ZalleRioRequestCallback extends RequestManager.RequestCallback {
    public final ZalleRioSelectorBar owner;

    public ZalleRioRequestCallback(ZalleRioSelectorBar zalleRioSelectorBar) {
        this.owner = zalleRioSelectorBar;
    }

    @Override
    public final void onSuccess(Response response, Object object) {
        ResultData resultData = (ResultData) object;
        // The result, its data entity and its list may each be null, and any null ends the
        // handling silently without touching the bar.
        if (resultData != null) {
            ZalleRioEntity zalleRioEntity = (ZalleRioEntity) resultData.data;
            if (zalleRioEntity != null) {
                List<ZalleRioResouce> list = zalleRioEntity.list;
                if (list != null) {
                    // A copy of the list is merged, and any exception during the merge is dropped
                    // without a message.
                    List fonts = CollectionsKt.toList(list);
                    try {
                        ZalleRioSelectorBar.mergeFonts(this.owner, fonts);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void onNetworkError(java.io.IOException e) {
        PanelAccess.showToastRes(R.string.no_network_connected_toast);
    }
}
