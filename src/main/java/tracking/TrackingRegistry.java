package tracking;

import factories.PublisherFactory;
import publishing.EventPublisher;
import publishing.VolumeCalculator;

/** The measurement SDK's registry: its publisher of the device volume and the last volume it reported. */
public final class TrackingRegistry {
    private static TrackingRegistry instance;

    public final VolumeCalculator settings = new VolumeCalculator();
    public final PublisherFactory factory = new PublisherFactory();
    public EventPublisher publisher;
    public float volume;

    public static synchronized TrackingRegistry getInstance() {
        if (instance == null) {
            instance = new TrackingRegistry();
        }
        return instance;
    }

    public void onVolumeChanged(float volume) {
        this.volume = volume;
    }
}
