/*
 * Deferred log text that prefixes "Singular init failed: " to the stored exception's message.
 */
package app.facebook.event;

import text.TextBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SingularInitFailedMessage extends Lambda implements Function0 {
    public final Exception exception;

    @Override
    public final Object invoke() {
        StringBuilder sb = TextBuilder.of("Singular init failed: ");

        String message = this.exception.getMessage();

        // An exception without a message falls back to its class's simple name, for example
        // "Singular init failed: IOException".
        if (message == null)
            message = this.exception.getClass().getSimpleName();

        return sb.append(message).toString();
    }

    public SingularInitFailedMessage(Exception exception) {
        super(0);
        this.exception = exception;
    }
}
