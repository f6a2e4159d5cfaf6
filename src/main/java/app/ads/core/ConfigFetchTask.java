/*
 * Loads the feature config off the main thread, then applies the outcome on the manager's
 * main-thread handler. On success it replaces the A/B-test and event maps under cacheLock,
 * schedules the next refresh, and queues a CallbackDispatcher if callbacks are waiting. On failure
 * it pushes nextRefreshTime out by a delay that grows with consecutive failures.
 */
package app.ads.core;

import android.util.Log;

public final class ConfigFetchTask implements Runnable {

    public final long intervalMillis;
    public final FeatureConfigManager manager;

    public ConfigFetchTask(FeatureConfigManager manager) {
        this.manager = manager;
        // Eight hours: the disk copy is reused unless it is older than this.
        this.intervalMillis = 28800000L;
    }

    @Override
    public void run() {
        if (Log.isLoggable("FC", Log.VERBOSE)) {
            Log.v("FC", "get config start!");
        }
        try {
            final FeatureResult result = manager.loadFeatureConfig(intervalMillis);
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    // After a successful load, refreshAsync waits four hours before fetching
                    // again; failureCount is not reset here.
                    manager.nextRefreshTime = System.currentTimeMillis() + 14400000L;
                    if (Log.isLoggable("FC", Log.VERBOSE)) {
                        Log.v("FC", "get config OnSuccessListener write to memory");
                    }
                    synchronized (manager.cacheLock) {
                        // Both maps are cleared even when result is null, so a load that yields
                        // nothing leaves getInt and getString returning their defaults.
                        manager.abTestCache.clear();
                        manager.eventCache.clear();
                        if (result != null) {
                            if (result.abTests != null && result.abTests.size() > 0) {
                                manager.abTestCache.putAll(result.abTests);
                            }
                            if (result.events != null && result.events.size() > 0) {
                                manager.eventCache.putAll(result.events);
                            }
                        }
                    }
                    // Notify waiting callbacks once the new config is in memory
                    if (!manager.pendingCallbacks.isEmpty()) {
                        synchronized (manager.writeLock) {
                            try {
                                manager.handler.post(new CallbackDispatcher(manager));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The delay is three minutes for the first three failures, then grows by three
                    // minutes per failure: a count of 5 gives (5-3+1)*180000 = 540000 ms. The
                    // count wraps to 1 after 20, which caps the delay at 54 minutes.
                    manager.failureCount = manager.failureCount + 1;
                    if (manager.failureCount > 20) {
                        manager.failureCount = 1;
                    }
                    // Retry delay grows with the number of consecutive failures
                    manager.nextRefreshTime = System.currentTimeMillis()
                            + (manager.failureCount > 3 ? (manager.failureCount - 3 + 1) : 1) * 180000L;
                    if (Log.isLoggable("FC", Log.ERROR)) {
                        Log.e("FC", "get config failed", e);
                    }
                }
            });
        }
    }
}
