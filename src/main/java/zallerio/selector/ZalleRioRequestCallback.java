package zallerio.selector;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.List;

import app.keyboard.ui.PanelAccess;

import kk.l_2;

import mm.z_2;

public final class ZalleRioRequestCallback extends RequestManager.RequestCallback {
    public final ZalleRioSelectorBar owner;

    public ZalleRioRequestCallback(ZalleRioSelectorBar zalleRioSelectorBar) {
        this.owner = zalleRioSelectorBar;
    }

    @Override
    public final void onResult(z_2 response, Object object) {
        ResultData resultData = (ResultData) object;
        if (resultData != null) {
            ZalleRioEntity zalleRioEntity = (ZalleRioEntity) resultData.data;
            if (zalleRioEntity != null) {
                List<ZalleRioResouce> list = zalleRioEntity.list;
                if (list != null) {
                    List fonts = l_2.i0(list);
                    try {
                        ZalleRioSelectorBar.mergeFonts(this.owner, fonts);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void onNoNetwork() {
        PanelAccess.showToastRes(R.string.no_network_connected_toast);
    }
}
