package app.facebook.event;

import text.TextBuilder;

import com.applovin.mediation.MaxAd;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class RevenueMaxFailedMessage extends Lambda implements AdCallbackHolder {
    public final MaxAd ad;

    @Override
    public final Object invoke() {
        StringBuilder sb = TextBuilder.of("revenueMAX ");

        sb.append(this.ad.getAdUnitId());
        sb.append(" failed");

        return sb.toString();
    }

    public RevenueMaxFailedMessage(MaxAd ad) {
        super(0);
        this.ad = ad;
    }
}
