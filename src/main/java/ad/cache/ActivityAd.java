/*
 * Ad variant that holds an opaque ad object and is shown against an Activity; subclasses implement
 * show, and the constructor rejects a null ad, oid or ad unit.
 */
package ad.cache;

import android.app.Activity;

import ads.listener.AdCallback;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityAd extends Ad {
    public final Object ad;

    public abstract void show(Activity activity, AdCallback adCallback);

    public ActivityAd(Object obj, String str, AdUnit adUnit) {
        super(str, adUnit);
        Intrinsics.checkNotNullParameter(obj, "ad");
        Intrinsics.checkNotNullParameter(str, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        this.ad = obj;
    }
}
