/*
 * Work callback that decides whether to run a pull. It does nothing when the result's weak
 * reference is cleared or when something was already shown today, going by the time PullMsgManager
 * records. Otherwise it pulls through the manager's gate chain, unless a saved message with
 * trigger condition 7 is inside its start/end window.
 */
package push;

import com.kika.modulesystem.workman.WorkMan;

import util.DensityUtils;

import dates.DateUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import util.Prefs;

public final class PushCheckCallback implements WorkMan.WorkSubmitCallback {
    public final PullMsgManager manager;

    public PushCheckCallback(PullMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final void done(Object result) {
        // The result must be a WeakReference; any other type throws ClassCastException here.
        WeakReference<?> ref = (WeakReference<?>) result;
        if (ref.get() == null) {
            return;
        }
        long shownTime = Prefs.getLong("push_msg_has_shown_time", 0L);
        // A stored 0 means nothing has been shown yet, so it never counts as today.
        boolean shownToday = shownTime != 0L && DateUtils.daysBetween(new Date(shownTime), new Date()) == 0;
        if (!shownToday) {
            // Only pull when no saved user-present message is currently within its time window
            boolean hasActiveMessage = false;
            List<PushMessage> messages = PushMessageStore.getInstance().queryByTrigCondition(7);
            if (messages != null && messages.size() != 0) {
                long now = System.currentTimeMillis();
                for (PushMessage message : messages) {
                    long start = DensityUtils.parseTime(message.startTime);
                    long end = DensityUtils.parseTime(message.endTime);
                    // Both bounds are inclusive; parseTime decides how the startTime and endTime
                    // strings map to milliseconds.
                    if (now >= start && now <= end) {
                        hasActiveMessage = true;
                        break;
                    }
                }
            }
            if (!hasActiveMessage) {
                manager.pullRepository.run();
            }
        }
    }
}
