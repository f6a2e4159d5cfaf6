/*
 * Deferred log text that always yields the fixed string "trackUninstall failed".
 */
package app.facebook.event;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UninstallFailedMessage extends Lambda implements Function0 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final UninstallFailedMessage INSTANCE = new UninstallFailedMessage();

    public UninstallFailedMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "trackUninstall failed";
    }
}
