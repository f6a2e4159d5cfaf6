package app.facebook.event;

import text.TextBuilder;

import tracking.AdRevenue;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class RevenueAdMobMessage extends Lambda implements AdCallbackHolder {
    public final AdRevenue revenue;

    @Override
    public final Object invoke() {
        return TextBuilder.of("revenueAdMob ").append(this.revenue).toString();
    }

    public RevenueAdMobMessage(AdRevenue revenue) {
        super(0);
        this.revenue = revenue;
    }
}
