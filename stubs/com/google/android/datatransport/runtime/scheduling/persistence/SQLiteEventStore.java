// Stand-in for Google datatransport's event store (SQLiteEventStore); only the nested types the tree uses.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {

    private SQLiteEventStore() {
    }

    public interface Function<T, U> {
        U apply(T input);
    }

    /** One metadata pair of a stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
