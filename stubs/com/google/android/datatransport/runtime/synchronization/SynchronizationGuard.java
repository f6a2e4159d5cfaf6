// Stand-in for Google datatransport's SynchronizationGuard (not to be had here): only the nested type the tree uses.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {

    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> section);
}
