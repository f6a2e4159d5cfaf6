/*
 * Startup task that wires up analytics. The constructor initializes EventLogger, creates the
 * AnalyticsService and installs a process-wide EventTracker around it. initialize loads the stored
 * privacy-consent flag into AgentHelper and schedules the install-referrer service. finish stores
 * the advertising ID, then tells analytics it is ready. isAllowed decides whether an event name
 * passes the remote config, while logEvent forwards events without that check.
 */
package app.listeners;

import android.os.Bundle;

import app.ui.handlers.PrivacyPolicyDialog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bralerix.plugin.manager.App;

import analytics.AnalyticsService;

import app.agent.AgentHelper;

import app.feature.ConfigManager;

import appcontext.AppContextHolder;

import util.Prefs;

import tracing.TraceRecorder;
import tracking.AnalyticsFactory;
import com.bralerix.event.app.EventLogger;

public final class AnalyticsTracker implements StartupTask {
    public AnalyticsService analytics;
    // key-touch trace (KeyboardTraceLogger)
    public TraceRecorder recorder = new TraceRecorder();

    @Override
    public final void initialize() {
        String[] permissions = PrivacyPolicyDialog.euCountryCodes;
        // Consent defaults to false when the key was never written.
        AgentHelper.privacyAccepted = Prefs.getBoolean("authorization_status", false);
        // the install referrer is read once analytics runs (ReferrerTracker keeps it for the install report)
        app.registry.ServiceManager.instance.scheduleTask(app.registry.ServiceType.SERVICE_INSTALL_REFERRER);
    }

    @Override
    public final void finish() {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getInstance().getContext());
            if (advertisingIdInfo != null) {
                String id = advertisingIdInfo.getId();
                if (id != null) {
                    Prefs.putString("pref_ga_id", id);
                    AgentHelper.appToken = id;
                }
            }
        } catch (Throwable ignored) {}
        analytics.onReady();
    }

    /**
     * Matching is case-insensitive by lowercasing: "App_Open" is checked as "app_open" against
     * eventFilter and the keys of config.events. A null name or a missing config throws inside the
     * try, which reports the error and returns false.
     */
    public final boolean isAllowed(String eventName) {
        if (AgentHelper.mIsIntegrateTest) {
            return true;
        }
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            String lowerCase = eventName.toLowerCase();
            return configManager.eventFilter.contains(lowerCase) || configManager.config.events.containsKey(lowerCase);
        } catch (Exception e) {
            analytics.sendError(e);
        }
        return false;
    }

    public AnalyticsTracker() {
        EventLogger.init(App.getContext());
        analytics = AnalyticsFactory.create();
        // Replaces the shared EventTracker instance each time a tracker is constructed.
        analytics2.EventTracker.instance = new analytics2.EventTracker(analytics, null);
    }

    public final void logEvent(String str, String str2, String str3, Bundle bundle) {
        analytics.sendEvent(str, str2, str3, bundle);
    }
}
