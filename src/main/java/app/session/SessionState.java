package app.session;

/**
 * What the keyboard keeps for the current input session: a value worked out for the current keyboard language
 * (cachedValue), dropped when the user switches language so that it is worked out again for the new one.
 */
public final class SessionState {
    private static final SessionState instance = new SessionState();

    public volatile Object cachedValue;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return instance;
    }
}
