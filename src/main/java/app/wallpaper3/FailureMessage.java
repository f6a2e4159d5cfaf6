/*
 * Lazily builds a log message for a failed wallpaper save: "saveWallpaper failed " followed by the
 * exception message. When that message is null, the exception's simple class name is used instead,
 * for example "saveWallpaper failed IOException".
 */
package app.wallpaper3;

import text.TextBuilder;

import kotlin.jvm.internal.Lambda;

public final class FailureMessage  extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Exception exception;

        public Object invoke() {
        StringBuilder builder = TextBuilder.newBuilder("saveWallpaper failed ");
        String message = exception.getMessage();
        if (message == null) {
            message = exception.getClass().getSimpleName();
        }

        return builder.append(message).toString();
    }

    public FailureMessage(Exception exception) {
        super(0);
        this.exception = exception;
    }
}
