package factories;

import android.content.Context;
import android.os.Handler;

import publishing.EventPublisher;
import publishing.VolumeCalculator;
import tracking.TrackingRegistry;

/** Creates the volume publisher of the measurement SDK. */
public final class PublisherFactory {
    public EventPublisher create(Handler handler, Context context, VolumeCalculator calculator, TrackingRegistry registry) {
        return new EventPublisher(handler, context, calculator, registry);
    }
}
