package androidx.camera.core.impl;

import ads2.InterstitialAdAdapter;

import callback.PaidEventCallback;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import revenue.AdRevenue;

/** Decompiled lambdas with one captured value; the kind says which. */
public final class u_2 implements OnPaidEventListener {
    public final Object target;
    public final int kind;

    public u_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (kind) {
            case 5: {
                // a paid AdMob interstitial impression
                InterstitialAdAdapter adapter = (InterstitialAdAdapter) target;
                PaidEventCallback callback = AdRevenue.callback;
                if (callback != null) {
                    callback.onPaid(adapter.oid, adValue, adapter.interstitialAd, adapter.interstitialAd.getAdUnitId(),
                            adapter.interstitialAd.getResponseInfo().getMediationAdapterClassName());
                }
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
