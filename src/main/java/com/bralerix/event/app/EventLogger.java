package com.bralerix.event.app;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import analytics.StatsManager;
import app.listeners.AnalyticsTracker;
import app.registry.ServiceManager;
import app.registry.ServiceType;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

// App event logging: each event (layout, item, operate and its extras) is handed on to the
// analytics service (ServiceType.SERVICE_LOG), which records and uploads it.
public class EventLogger {
    public static final String TAG = "EventLogger";
    // locale tag of the current keyboard subtype, sent with every event as "kb_lang"
    public static String currentLanguage = "null";
    // start times of tracked pages, keyed "fragment_activity_<name>"
    public static HashMap<String, Long> pageStartTimes = new HashMap<>();

    // prepares the stats agent that records and uploads the events
    public static void init(Context context) {
        StatsManager.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static void logEvent(String layout, String item, String operate, EventParams extra) {
        Bundle bundle = extra == null ? new Bundle() : new Bundle(extra.bundle);
        bundle.putString("kb_lang", currentLanguage);
        bundle.putString("kb_time_zone", String.valueOf(TimeUnit.HOURS.convert(
                TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS)));
        bundle.putString("kb_current_time", String.valueOf(System.currentTimeMillis() / 1000));
        AnalyticsTracker tracker = ServiceManager.getService(ServiceType.SERVICE_LOG);
        tracker.logEvent(layout, item, operate, bundle);
    }

    public static void logEvent(String layout, String item, String operate, String key, String value) {
        EventParams extra = new EventParams();
        if (key != null) {
            extra.put(key, value);
        }
        logEvent(layout, item, operate, extra);
    }

    public static void logEvent(Context context, String layout, String item, String operate) {
        logEvent(layout, item, operate, (EventParams) null);
    }

    // an item event of a page with its extras
    public static void logEvent(Context context, String layout, String item, EventParams extra) {
        logEvent(layout, item, "item", extra);
    }

    // an item event of a page: layout and item, no extras
    public static void logEvent(Context context, String layout, String item) {
        logEvent(layout, item, "item", (EventParams) null);
    }

    // an item event that also carries the install source ("media")
    public static void logEventWithMedia(Context context, String layout, String item, String media) {
        logEvent(layout, item, "item", "media", media);
    }

    // sent at once instead of with the next batch
    public static void reportRealtime(String layout, String item, String operate, EventParams extra) {
        EventParams realtime = new EventParams();
        if (extra != null) {
            realtime.bundle.putAll(extra.bundle);
        }
        realtime.put("realtime_event", "1");
        logEvent(layout, item, operate, realtime);
    }

    public static void startPageTracking(String name) {
        pageStartTimes.put(String.format("fragment_activity_%1$s", name), SystemClock.elapsedRealtime());
    }

    public static final class EventParams {
        public Bundle bundle = new Bundle();

        public EventParams() {
        }

        public EventParams put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public void clear() {
            bundle.clear();
        }

        @Override
        public String toString() {
            return "Extra{bundle=" + bundle + '}';
        }
    }
}
