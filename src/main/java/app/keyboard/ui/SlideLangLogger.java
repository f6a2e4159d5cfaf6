/*
 * Logs one event with the strings "keyboard", "slide_lang" and "item" and an empty EventParams.
 */
package app.keyboard.ui;

import com.bralerix.event.app.EventLogger;

public final class SlideLangLogger {

    public static void logSlideLangItem() {
        EventLogger.logEvent("keyboard", "slide_lang", "item", new EventLogger.EventParams());
    }
}
