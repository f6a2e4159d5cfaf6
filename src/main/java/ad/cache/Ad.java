package ad.cache;

import android.os.SystemClock;

import adunit.AdUnit;

import text.TextBuilder;

import uk.j_2;

public class Ad {
    public final String oid;
    public final AdUnit adUnit;
    public final long createdAt = SystemClock.elapsedRealtime();

    public Ad(String oid, AdUnit adUnit) {
        super();
        j_2.h(oid, "oid");
        j_2.h(adUnit, "adUnit");
        this.oid = oid;
        this.adUnit = adUnit;
    }

    @Override
    public final String toString() {
        return TextBuilder.newBuilder("Ad(oid='")
                .append(this.oid)
                .append("', adUnit=")
                .append(this.adUnit)
                .append(')')
                .toString();
    }

    public void onDelegated(String str) {
        j_2.h(str, "delegateOid");
    }
}
