/*
 * Deferred log text that yields "trackUninstall fcmDeviceToken " followed by the stored token.
 */
package app.facebook.event;

import text.TextBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UninstallTokenMessage extends Lambda implements Function0 {
    public final String token;

    @Override
    public final Object invoke() {
        return TextBuilder.of("trackUninstall fcmDeviceToken ").append(this.token).toString();
    }

    public UninstallTokenMessage(String token) {
        // Zero is the lambda's arity, matching Function0.
        super(0);
        this.token = token;
    }
}
