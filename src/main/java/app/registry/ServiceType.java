/*
 * Lists the startup services, pairing each class that ServiceManager instantiates by reflection
 * with a thread flag: 1 for the main looper, 2 for the worker. Reordering changes the
 * ordinal-based message codes.
 */
package app.registry;

import app.listeners.AnalyticsTracker;
import app.listeners.EmojiCategoryLoader;
import app.listeners.InstallReferrerTracker;
import app.listeners.ListenerRegistry;
import app.listeners.SettingService;

public enum ServiceType {
    SERVICE_LOG(AnalyticsTracker.class, 2),
    SERVICE_EMOJI(EmojiCategoryLoader.class, 2),
    SERVICE_SETTING(SettingService.class, 2),
    SERVICE_STATE(ListenerRegistry.class, 1),
    SERVICE_INSTALL_REFERRER(InstallReferrerTracker.class, 1);

    public Class serviceClass;
    public int mainThread;

    ServiceType(Class cls, int i) {
        this.serviceClass = cls;
        this.mainThread = i;
    }
}
