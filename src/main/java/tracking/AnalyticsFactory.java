package tracking;

import analytics.AnalyticsService;
import analytics2.EventTracker;

import com.bralerix.plugin.manager.App;

/** Creates the app's one analytics service and hands it out. */
public final class AnalyticsFactory {
    public static volatile AnalyticsService instance;

    private AnalyticsFactory() {
    }

    public static synchronized AnalyticsService create() {
        if (instance == null) {
            instance = new AnalyticsService(App.getContext());
            EventTracker.instance = new EventTracker(instance, null);
        }
        return instance;
    }

    public static AnalyticsService getInstance() {
        return create();
    }
}
