package app.trace;

import android.content.Context;
import android.util.Log;

import app.obvobex.SubtypeContainer;
import app.feature.CoreConfig;
import app.listeners.AnalyticsTracker;
import app.registry.ServiceManager;
import app.registry.ServiceType;

import core.AgentUtil;

import com.bralerix.event.app.EventLogger;

import app.ads.core.FeatureConfigManager;

import tracelog.TraceBuffer;
import tracelog.TraceRecord;

import tracing.TraceRecorder;

import utils.ScreenUtils;

import java.util.Date;

@Deprecated
public final class KeyboardTraceLogger extends EventLogger {
    public static boolean isUsUser;
    public static boolean usChecked;

    public static void logTrace(int i, int i2, int i3) {
        // Without the remote "trace" switch, only US users on en_US before the cutoff date are traced
        if (FeatureConfigManager.InstanceHolder.instance.getInt("trace", 0) != 1) {
            boolean open;
            if (usChecked) {
                open = isUsUser;
            } else {
                usChecked = true;
                if (!"US".equalsIgnoreCase(ScreenUtils.getCountryCode())) {
                    if (Log.isLoggable("isRnnTraceOpen", 2)) {
                        Log.e("isRnnTraceOpen", "not US");
                    }
                    isUsUser = false;
                    open = false;
                } else {
                    isUsUser = true;
                    open = true;
                }
            }
            if (!open) {
                return;
            }
            Date date = new Date(117, 6, 6);
            if (new Date(System.currentTimeMillis()).after(date)) {
                if (Log.isLoggable("isRnnTraceOpen", 2)) {
                    Log.e("isRnnTraceOpen", "after 2017-07-06");
                }
                return;
            }
            if (!SubtypeContainer.getInstance().getCurrentSubtype().localeTag.equalsIgnoreCase("en_US")) {
                if (Log.isLoggable("isRnnTraceOpen", 2)) {
                    Log.e("isRnnTraceOpen", "not en_US");
                }
                return;
            }
        }
        TraceRecorder recorder = ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG)).recorder;
        if (!AgentUtil.isFiltered(i, i2, i3)) {
            try {
                if (recorder.buffer == null) {
                    recorder.buffer = new TraceBuffer();
                    recorder.buffer.start();
                }
                long currentTimeMillis = System.currentTimeMillis();
                TraceBuffer buffer = recorder.buffer;
                buffer.add(new TraceRecord(i, (short) i2, (short) i3, (int) (currentTimeMillis - buffer.startTime)));
            } catch (Exception e) {
                recorder.onError(e);
            }
        }
    }

    // Popup, push, notification and entrance counts are persisted; key strokes and emoji clicks are kept in memory
    public static void countEvent(Context context, String str) {
        CoreConfig coreConfig = CoreConfig.instance;
        char c = 65535;
        switch (str) {
            case "core_count_notification_click":
                c = 0;
                break;
            case "core_count_mainapp_entrance":
                c = 1;
                break;
            case "core_count_emoji_click":
                c = 2;
                break;
            case "core_count_key_stroke":
                c = 3;
                break;
            case "core_count_keyboard_popup":
                c = 4;
                break;
            case "core_count_push_receive":
                c = 5;
                break;

        }
        switch (c) {
            case 0:
            case 1:
            case 4:
            case 5:
                if (coreConfig.context == null) {
                    coreConfig.context = context;
                }
                int i = AgentUtil.getCount(coreConfig.context, str) + 1;
                AgentUtil.setCount(coreConfig.context, i, str);
                return;
            case 2:
                coreConfig.emojiClickCount = coreConfig.emojiClickCount + 1;
                return;
            case 3:
                coreConfig.keyStrokeCount = coreConfig.keyStrokeCount + 1;
                return;
            default:
                return;
        }
    }
}
