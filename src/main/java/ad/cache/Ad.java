/*
 * Base record for a cached ad. It holds an id, its ad unit and a creation timestamp from
 * SystemClock.elapsedRealtime, taken when the object is built, which AdCache later uses to judge
 * expiry.
 */
package ad.cache;

import android.os.SystemClock;

import adunit.AdUnit;

import text.TextBuilder;

import kotlin.jvm.internal.Intrinsics;

public class Ad {
    public final String oid;
    public final AdUnit adUnit;
    public final long createdAt = SystemClock.elapsedRealtime();

    public Ad(String oid, AdUnit adUnit) {
        super();
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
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

    /**
     * The base version only rejects a null delegate id and stores nothing.
     */
    public void onDelegated(String str) {
        Intrinsics.checkNotNullParameter(str, "delegateOid");
    }
}
