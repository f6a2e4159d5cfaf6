// Stand-in for Google datatransport's EventStore (not to be had here): only the member the tree uses.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    /** Removes the events that are too old; returns how many went. */
    int cleanUp();
}
