package ad.cache;

import android.app.Activity;

import ads.listener.AdCallback;

import adunit.AdUnit;

import uk.j_2;

public abstract class ActivityAd extends Ad {
    public final Object ad;

    public abstract void show(Activity activity, AdCallback adCallback);

    public ActivityAd(Object obj, String str, AdUnit adUnit) {
        super(str, adUnit);
        j_2.h(obj, "ad");
        j_2.h(str, "oid");
        j_2.h(adUnit, "adUnit");
        this.ad = obj;
    }
}
