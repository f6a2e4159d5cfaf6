package app.facebook.event;

import text.TextBuilder;

import tracking.FacebookSettings;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class InitLogMessage extends Lambda implements AdCallbackHolder {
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
