/*
 * Deferred log text: invoking it yields "revenueAdMob " followed by the revenue event's string
 * form.
 */
package app.facebook.event;

import text.TextBuilder;

import revenue.AdRevenueEvent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RevenueAdMobMessage extends Lambda implements Function0 {
    public final AdRevenueEvent revenue;

    @Override
    public final Object invoke() {
        return TextBuilder.of("revenueAdMob ").append(this.revenue).toString();
    }

    public RevenueAdMobMessage(AdRevenueEvent revenue) {
        // Zero is the lambda's arity, matching Function0.
        super(0);
        this.revenue = revenue;
    }
}
