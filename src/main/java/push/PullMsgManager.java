/*
 * Tracks pull-delivered push messages and starts pulls from the server. One shared instance keeps
 * a history of shown pubIds, held in memory and saved in Prefs as a '#'-joined string, with list
 * access guarded by lock. markShown logs each display as pull or push depending on that history.
 * requestPull sends today's date and locale to the API and hands the reply to
 * PullMsgResponseCallback, while the constructor builds the gate chain that PushCheckCallback runs
 * through pullRepository.
 */
package push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.requestgate.EightClockGate;
import app.requestgate.SevenClockGate;
import app.requestgate.TenClockGate;

import appcontext.AppContextHolder;

import com.bralerix.event.app.EventLogger;
import com.bralerix.request.RequestManager;


import ime.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import text.TextBuilder;

import util.Prefs;

public final class PullMsgManager {

    /**
     * Cap on how many pubIds saveHistory writes back to Prefs.
     */
    private static final int NUM_HISTORY = 50;

    public static final class InstanceHolder {
        /**
         * Created as soon as the holder class is first used; the display tasks in this package
         * reach the manager through this field.
         */
        public static PullMsgManager instance = new PullMsgManager();
    }

    /**
     * The pattern has spaces, which callers strip, giving an eight-digit year-month-day string.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd");
    public ArrayList<String> pullHistory;
    public final Object lock = new Object();

    public SevenClockGate pullRepository;

    public PullMsgManager() {
        String d = dateFormat.format(new Date()).replaceAll(" ", "");
        Log.d("pull", TextBuilder.create("time:").append(d).toString());
        // The gates wrap each other: the SevenClockGate wraps the EightClockGate, which wraps the
        // TenClockGate, and only the outermost is kept.
        TenClockGate repository = new TenClockGate(AppContextHolder.getInstance().getContext());
        EightClockGate nightRepository = new EightClockGate(AppContextHolder.getInstance().getContext(), repository);
        pullRepository =
                new SevenClockGate(AppContextHolder.getInstance().getContext(), nightRepository);
    }

    /**
     * Loads at most once, since pullHistory is never reset to null; hasShown and saveHistory both
     * call it before taking the lock.
     */
    public final void loadHistory() {
        if (pullHistory != null) {
            return;
        }
        String history = Prefs.getString("pull_msg_history", "");
        if (TextUtils.isEmpty(history)) {
            pullHistory = new ArrayList<>();
        } else {
            pullHistory = new ArrayList<>();
            // Entries are split on '#', the separator that saveHistory writes.
            for (String line : history.split("#")) {
                pullHistory.add(line);
            }
        }
    }

    /**
     * Matches by the decimal text of pubId, so 42 matches the entry "42"; context is not used.
     */
    public final boolean hasShown(Context context, int pubId) {
        loadHistory();
        synchronized (lock) {
            for (String s : this.pullHistory) {
                if (s != null && s.equals(pubId + "")) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void saveHistory(Context context, int pubId) {
        // Zero and negative ids are never recorded.
        if (pubId <= 0) {
            return;
        }
        loadHistory();
        StringBuilder sb = new StringBuilder();
        int start = 0;
        synchronized (lock) {
            pullHistory.add(pubId + "");
            // With 51 entries, start becomes 1, so indices 1 to 50 are joined and the oldest id is
            // left out of Prefs; the in-memory list keeps all of them.
            if (pullHistory.size() > NUM_HISTORY) {
                start = pullHistory.size() - NUM_HISTORY;
            }
            for (int i = start; i < pullHistory.size(); i++) {
                sb.append(i == start ? pullHistory.get(i) : "#" + pullHistory.get(i));
            }
        }
        Prefs.putString("pull_msg_history", sb.toString());
    }

    /**
     * Appends pubId to a separate '#'-joined list of shown ids in Prefs, with no cap and no
     * duplicate check. It then logs the show as "pull" with the pubId when the pull history holds
     * it, and otherwise as "push" without params.
     */
    public final void markShown(Context context, int pubId) {
        String history = Prefs.getString("push_msg_has_shown_ids", "");
        String builder = TextUtils.isEmpty(history) ? "" + pubId : history + "#" + pubId;
        Prefs.putString("push_msg_has_shown_ids", builder);
        if (hasShown(context, pubId)) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("pubId", "" + pubId);
            EventLogger.logEvent("push_pull_msg", "pull", "show", params);
        } else {
            EventLogger.logEvent("push_pull_msg", "push", "show", null);
        }
    }

    /**
     * PushCheckCallback reads this value back to decide whether anything was already shown today.
     */
    public final void recordShownTime() {
        Prefs.putLong("push_msg_has_shown_time", System.currentTimeMillis());
    }

    public final void requestPull(PullCallback callback) {//从服务这拉消息
        AppContextHolder appContext = AppContextHolder.getInstance();
        Context context = appContext.getContext();
        EventLogger.logEvent("pull_msg", "request", "event", null);
        String date = dateFormat.format(new Date()).replaceAll(" ", "");
        // The call is asynchronous; the PullCallback is reached only through
        // PullMsgResponseCallback once a response or a failure arrives.
        RequestManager.getInstance().getApi()
                .pull(date, LocaleUtils.currentLocaleTag(), "YOUR_APP_KEY", false)
                .enqueue(new PullMsgResponseCallback(callback));
    }

    /**
     * onSuccess means the messages were queued on the notifier's executor; onFailure covers every
     * other outcome.
     */
    public interface PullCallback {
        void onSuccess();

        void onFailure();
    }
}
