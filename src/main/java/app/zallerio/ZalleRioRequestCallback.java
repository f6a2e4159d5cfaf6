/*
 * Receives the cool-font request result for a ZalleRioFragment and finishes every path by calling
 * its updateList. Local fonts without the default are shown alone when the request fails or
 * returns no items, and are appended after the server items otherwise.
 */
package app.zallerio;

import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.List;

import retrofit2.Response;

import app.observer.ZalleRioManager;

public final class ZalleRioRequestCallback extends RequestManager.RequestCallback {
    public final ZalleRioFragment fragment;

    public ZalleRioRequestCallback(ZalleRioFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        fragment.updateList(ZalleRioManager.getInstance().listFontsWithoutDefault());
    }

    @Override
    public void onSuccess(Response call, Object result) {
        ResultData<ZalleRioEntity> res = (ResultData<ZalleRioEntity>) result;
        // A null response body, a null list or an empty list all fall back to showing the local
        // fonts alone.
        if (res.data == null || res.data.list == null || res.data.list.isEmpty()) {
            fragment.updateList(ZalleRioManager.getInstance().listFontsWithoutDefault());
            return;
        }
        ZalleRioEntity entity = res.data;
        List<ZalleRioResouce> newList = entity.list;
        // Appends into the response's own list, so server fonts come first and local fonts follow
        // them.
        newList.addAll(ZalleRioManager.getInstance().listFontsWithoutDefault());
        fragment.updateList(newList);
    }

}
