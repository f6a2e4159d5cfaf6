package ad.revenue;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ads.nativead.NativeAdPresenter;
import callback.PaidEventCallback;
import revenue.AdRevenue;

// A paid AdMob native ad impression: handed to the revenue callback with the placement and the ad's unit.
public final class EntryContainer implements OnPaidEventListener {
    public final NativeAdPresenter presenter;

    public EntryContainer(NativeAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        PaidEventCallback callback = AdRevenue.callback;
        if (callback != null) {
            callback.onPaid(presenter.oid, adValue, presenter.nativeAd, presenter.nativeAd.getAdUnitId(),
                    presenter.nativeAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
