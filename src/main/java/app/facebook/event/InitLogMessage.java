/*
 * Kotlin zero-argument lambda that builds the log line "init " followed by the settings' string
 * form, doing the string work only when invoked.
 */
package app.facebook.event;

import text.TextBuilder;

import tracking.FacebookSettings;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InitLogMessage extends Lambda implements Function0 {
    public final FacebookSettings config;

    @Override
    public final Object invoke() {
        return TextBuilder.of("init ").append(this.config).toString();
    }

    public InitLogMessage(FacebookSettings settings) {
        super(0);
        this.config = settings;
    }
}
