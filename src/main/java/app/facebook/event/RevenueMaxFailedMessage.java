/*
 * Deferred log text for a failed MAX revenue report: invoking it yields "revenueMAX ", the ad's
 * unit id, then " failed".
 */
package app.facebook.event;

import text.TextBuilder;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RevenueMaxFailedMessage extends Lambda implements Function0 {
    public final MaxAd ad;

    @Override
    public final Object invoke() {
        StringBuilder sb = TextBuilder.of("revenueMAX ");

        // The ad must be non-null when invoked, since its unit id is read only at that point.
        sb.append(this.ad.getAdUnitId());
        sb.append(" failed");

        return sb.toString();
    }

    public RevenueMaxFailedMessage(MaxAd ad) {
        super(0);
        this.ad = ad;
    }
}
