package callback;

import com.google.android.gms.ads.AdValue;

/** Told of each paid AdMob impression. */
public interface PaidEventCallback {
    void onPaid(String oid, AdValue adValue, Object ad, String adUnitId, String adapterClassName);
}
