package event;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMsg;

/** Posting of the app's EventMsg messages on an EventBus. */
public final class EventKt {
    private EventKt() {
    }

    /** Posts the message as a sticky event: subscribers registering later still receive the last one of its kind. */
    public static void sticky(int type, Object obj, EventBus bus) {
        bus.postSticky(new EventMsg(type, obj));
    }
}
