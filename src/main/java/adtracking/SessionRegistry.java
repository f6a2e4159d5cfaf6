package adtracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import adkit.AdSession;

/** The ad sessions that are running (started and not finished yet), in the order they started. */
public final class SessionRegistry {

    public static final SessionRegistry instance = new SessionRegistry();

    private final ArrayList<AdSession> sessions = new ArrayList<>();

    public synchronized void start(AdSession session) {
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
    }

    public synchronized void finish(AdSession session) {
        sessions.remove(session);
    }

    public synchronized Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(new ArrayList<>(sessions));
    }
}
