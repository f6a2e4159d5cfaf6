/*
 * Deferred log text: invoking it yields "revenueAdMob ", the stored reason and " failed", joined
 * by StringUtils.appendAndBuild.
 */
package app.facebook.event;

import text.StringUtils;
import text.TextBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RevenueAdMobFailedMessage extends Lambda implements Function0 {
    public final String reason;

    @Override
    public final Object invoke() {
        return StringUtils.appendAndBuild(TextBuilder.of("revenueAdMob "), this.reason, " failed");
    }

    public RevenueAdMobFailedMessage(String reason) {
        // Zero is the lambda's arity, matching Function0.
        super(0);
        this.reason = reason;
    }
}
