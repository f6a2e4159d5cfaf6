/*
 * Sends analytics events through an AnalyticsService after stamping each event's Bundle with
 * common parameters. Callers build the payload with EventParams, whose put calls can be chained.
 * logEvent then adds the language, time zone and current time before it passes topic, key,
 * category and bundle to the sender. The bundle is changed in place, so the caller's EventParams
 * also carries the common parameters afterwards.
 */
package analytics2;

import text.TextBuilder;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AnalyticsService;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class EventTracker {
    
    public interface EventSink {}
    
    public static volatile EventTracker instance;
    public AnalyticsService sender;
    public EventSink sink;
    
    /**
     * Overwrites any existing values for these keys. The zone is the raw offset without daylight
     * saving, truncated to whole hours: +5:30 is 19800000 ms and becomes "5". The time is sent in
     * Unix seconds.
     */
    public void addCommonParams(final Bundle bundle) {
        bundle.putString("kb_lang", "null");
        bundle.putString("kb_time_zone", String.valueOf(TimeUnit.HOURS.convert(
                TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS)));
        bundle.putString("kb_current_time", String.valueOf(System.currentTimeMillis() / 1000));
    }
    
    public EventTracker(final AnalyticsService sender,
            final EventSink sink) {
        new HashMap<>();
        this.sender = sender;
        this.sink = sink;
    }
    
    public void logEvent(final String topic,
            final String key, final String category,
            final EventParams extras) {
        if (!extras.bundle.containsKey("source")
                && !TextUtils.isEmpty("")) {
            extras.put("source", "");
        }

        if (extras.bundle == null) {
            new Bundle();
        }
        addCommonParams(extras.bundle);
        sender.sendEvent(topic, key, category, extras.bundle);
    }
    
    public static final class EventParams {
        
        public Bundle bundle = new Bundle();
        
        public EventParams() {}
    
        @Override
        public String toString() {
            return TextBuilder.builder("Extra{bundle=")
                    .append(bundle)
                    .append('}')
                    .toString();
        }
    
        public EventParams put(@NonNull final String key,
                @NonNull final String value) {
            bundle.putString(key, value);
            return this;
        }
    }
}
