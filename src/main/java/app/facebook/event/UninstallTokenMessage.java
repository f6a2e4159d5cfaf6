package app.facebook.event;

import text.TextBuilder;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class UninstallTokenMessage extends Lambda implements AdCallbackHolder {
    public final String token;

    @Override
    public final Object invoke() {
        return TextBuilder.of("trackUninstall fcmDeviceToken ").append(this.token).toString();
    }

    public UninstallTokenMessage(String token) {
        super(0);
        this.token = token;
    }
}
