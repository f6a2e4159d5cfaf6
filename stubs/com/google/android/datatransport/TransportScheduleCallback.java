// Stand-in for Google datatransport (com.google.android.datatransport.TransportScheduleCallback); only what the tree uses.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
