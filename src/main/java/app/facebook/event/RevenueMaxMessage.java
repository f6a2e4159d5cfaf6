package app.facebook.event;

import text.TextBuilder;

import tracking.AdRevenue;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class RevenueMaxMessage extends Lambda implements AdCallbackHolder {
    public final AdRevenue revenue;

    @Override
    public final Object invoke() {
        return TextBuilder.of("revenueMAX ").append(this.revenue).toString();
    }

    public RevenueMaxMessage(AdRevenue revenue) {
        super(0);
        this.revenue = revenue;
    }
}
