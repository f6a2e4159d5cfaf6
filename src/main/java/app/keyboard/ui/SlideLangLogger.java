package app.keyboard.ui;

import com.bralerix.event.app.EventLogger;

public final class SlideLangLogger {

    public static void logSlideLangItem() {
        android.support.v4.media.session.a_2.c("keyboard", "slide_lang", "item", new EventLogger.EventParams());
    }
}
