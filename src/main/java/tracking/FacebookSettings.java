package tracking;

// What the Facebook SDK is started with: the app id and whether app events are logged by themselves.
// Written into the "init ..." log line (app.facebook.event.InitLogMessage).
public final class FacebookSettings {
    public final String applicationId;
    public final boolean autoLogAppEvents;

    public FacebookSettings(String applicationId, boolean autoLogAppEvents) {
        this.applicationId = applicationId;
        this.autoLogAppEvents = autoLogAppEvents;
    }

    @Override
    public String toString() {
        return "FacebookSettings(applicationId=" + applicationId + ", autoLogAppEvents=" + autoLogAppEvents + ")";
    }
}
