package app.facebook.event;

import functions.AdCallbackHolder;

import runtime.Lambda;

public final class UninstallFailedMessage extends Lambda implements AdCallbackHolder {
    public static final UninstallFailedMessage INSTANCE = new UninstallFailedMessage();

    public UninstallFailedMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "trackUninstall failed";
    }
}
