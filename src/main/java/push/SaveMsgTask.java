/*
 * Executor task that runs PushNotifier's saved-message check for one trigger condition. It logs
 * any exception together with its message, so a failing check does not escape run().
 */
package push;

import app.util.Logger;

public final class SaveMsgTask implements Runnable {

    public final PushNotifier service;
    public final int trigCondition;

    public SaveMsgTask(PushNotifier service, int trigCondition) {
        this.service = service;
        this.trigCondition = trigCondition;
    }

    @Override
    public final void run() {
        try {
            service.doCheckByTrigCondition(trigCondition);
        } catch (Exception e) {
            Logger.logError(new Exception(e.getMessage() + ", check saved msg error.", e));
        }
    }
}
