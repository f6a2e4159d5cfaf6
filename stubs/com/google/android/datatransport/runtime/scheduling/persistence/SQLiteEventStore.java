// Stand-in for Google datatransport's event store (SQLiteEventStore); only the nested type the tree uses.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {

    private SQLiteEventStore() {
    }

    public interface Function<T, U> {
        U apply(T input);
    }
}
