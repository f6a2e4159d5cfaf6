/*
 * When run, posts the captured text to the default EventBus as a type 17 event;
 * SuggestionTouchListener queues it when a touch is released.
 */
package me;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMsg;

public final class PostTextEventRunnable implements Runnable {
    public final String text;

    public PostTextEventRunnable(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new EventMsg(17, text));
    }
}
