package text;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMsg;

import com.bralerix.zallerio.model.ZalleRioResouce;

/**
 * Small shared helpers: a StringBuilder started with a prefix (used for log and toString texts)
 * and posting an {@link EventMsg} of a given type on an EventBus.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** A StringBuilder that starts with {@code prefix}. */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(String.valueOf(prefix));
    }

    public static StringBuilder of(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder create(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder start(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder f(String prefix) {
        return newBuilder(prefix);
    }

    /** Posts {@code new EventMsg(type, obj)} on {@code bus}. */
    public static void postEvent(int type, Object obj, EventBus bus) {
        bus.post(new EventMsg(type, obj));
    }

    public static void post(int type, Object obj, EventBus bus) {
        postEvent(type, obj, bus);
    }

    /** A cool-font resource: its id, its preview text and which letter cases and whether it is VIP. */
    public static ZalleRioResouce createZalleRio(String id, String preview, boolean supportLowCase,
                                                 boolean supportUpperCase, boolean vip) {
        return new ZalleRioResouce(id, preview, supportLowCase, supportUpperCase, vip);
    }
}
