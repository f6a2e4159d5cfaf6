package analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.agent.AgentHelper;
import app.feature.EventConfig;

import core.AgentUtil;

/**
 * The analytics service behind AnalyticsTracker: events, errors and reports arrive as messages on its own thread
 * and are handed to the stats agent (StatsManager), which records and uploads them.
 */
public final class AnalyticsService implements Handler.Callback {
    public static final int MSG_EVENT = 1000;
    // obj: report text of an API call the app could not decode
    public static final int MSG_API_ERROR = 1001;
    // obj: Throwable
    public static final int MSG_ERROR = 1002;
    // obj: Bundle of settings sent along with the device meta report
    public static final int MSG_META = 1003;
    // the periodic flush and upload
    public static final int MSG_ALARM = 1004;
    // upload everything cached now (a builtin push asks for it)
    public static final int MSG_FORCE_UPLOAD = 1007;

    public final Context context;
    public final Handler handler;
    public long lastUploadTime = 0;
    public boolean ready = false;

    public AnalyticsService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HandlerThread thread = new HandlerThread("analytics");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    public void sendEvent(String layout, String item, String operate, Bundle extra) {
        Message message = handler.obtainMessage(MSG_EVENT);
        message.obj = new Object[]{layout, item, operate, extra};
        handler.sendMessage(message);
    }

    public void sendError(Throwable error) {
        Message message = handler.obtainMessage(MSG_ERROR);
        message.obj = error;
        handler.sendMessage(message);
    }

    /** Start-up work is done: the device report goes out and the periodic upload starts. */
    public void onReady() {
        ready = true;
        handler.sendEmptyMessage(MSG_META);
        handler.sendEmptyMessage(MSG_ALARM);
    }

    @Override
    public boolean handleMessage(Message msg) {
        StatsManager stats = StatsManager.getInstance(context);
        switch (msg.what) {
            case MSG_EVENT: {
                Object[] event = (Object[]) msg.obj;
                stats.recordOperate((String) event[0], (String) event[1], (String) event[2], (Bundle) event[3]);
                return true;
            }
            case MSG_API_ERROR: {
                String report = String.valueOf(msg.obj);
                stats.reportError(report, AgentUtil.digest(report));
                return true;
            }
            case MSG_ERROR: {
                Throwable error = (Throwable) msg.obj;
                String trace = AgentHelper.stackTraceToString(error);
                stats.reportError(trace, AgentUtil.digest(trace));
                return true;
            }
            case MSG_META:
                stats.reportMeta(msg.obj instanceof Bundle ? (Bundle) msg.obj : null);
                return true;
            case MSG_ALARM:
                stats.flushPrivateData();
                stats.checkWordAlarm();
                stats.uploadNormal();
                lastUploadTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(MSG_ALARM, Math.max(60000L, EventConfig.instance.interval));
                return true;
            case MSG_FORCE_UPLOAD:
                new ForceUploadTask(this).run();
                lastUploadTime = System.currentTimeMillis();
                return true;
            default:
                return false;
        }
    }
}
