/*
 * Drains the manager's pending callback list on the main-thread handler. It calls each callback's
 * onConfigReady and then removes it, so each callback fires once per dispatch.
 */
package app.ads.core;

import java.util.Iterator;

public final class CallbackDispatcher implements Runnable {
    public final FeatureConfigManager manager;

    public CallbackDispatcher(FeatureConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Iterator<FeatureConfigManager.ConfigCallback> itr = manager.pendingCallbacks.iterator();
        while (itr.hasNext()) {
            FeatureConfigManager.ConfigCallback callback = itr.next();
            callback.onConfigReady();
            itr.remove();
        }

    }
}
