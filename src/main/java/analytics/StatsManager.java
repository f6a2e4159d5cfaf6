package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.agent.AgentHelper;
import app.agent.JsonBuilder;
import app.agent.MetaDataStore;
import core.AgentConfig;
import core.AgentUtil;
import app.config.CacheFileWriter;
import app.config.CacheFiles;
import app.config.SharedBuffer;
import app.config.TaskExecutor;
import app.config.UploadTask;
import app.feature.AbConfig;
import app.feature.AdConfig;
import app.feature.CoreConfig;
import app.feature.DataConfig;
import app.feature.ErrorConfig;
import app.feature.EventConfig;
import app.feature.MetaInfoConfig;
import app.feature.WordConfig;
import app.utils.PrivateInfoCleaner;
import app.storage.FileHelper;
import app.upload.DataReporter;
import stats.TimedCounter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsManager {

    public static StatsManager instance;
    public TimedCounter eventStats = new TimedCounter();
    public Context context;


    public StatsManager(Context context) {
        this.context = context;
        AgentHelper.init(context);

        AdConfig adc = AdConfig.instance;
        Context ctx = this.context;
        SharedPreferences sp = ctx.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        adc.enabled = sp.getBoolean("ad_switch", adc.enabled);
        adc.listenApps = sp.getBoolean("ad_listen_apps", adc.listenApps);
        if (adc.enabled) {
            try {
                int net = sp.getInt("ad_env_net", 0);
                JSONObject env = new JSONObject().put("net", net);
                adc.config = env;
            } catch (JSONException e) {
                if (AgentUtil.isLogEnabled()) {
                    AgentUtil.logError("FATAL EXCEPIOTN AdConfig", e.getMessage());
                }
            }
        }

        MetaInfoConfig mic = MetaInfoConfig.instance;
        ctx = this.context;
        sp = ctx.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        mic.enabled = sp.getBoolean("meta_switch", mic.enabled);
        mic.interval = sp.getInt("meta_interval", mic.interval);
        try {
            int net = sp.getInt("meta_env_net", 0);
            JSONObject env = new JSONObject().put("net", net);
            mic.config = env;
        } catch (JSONException e) {
            if (AgentUtil.isLogEnabled()) {
                AgentUtil.logError("FATAL EXCEPTION MetaConfig", e.getMessage());
            }
        }

        CoreConfig cc = CoreConfig.instance;
        cc.context = this.context;
        SharedPreferences sp2 = cc.context.getSharedPreferences("CORE_INFO", Context.MODE_PRIVATE);
        cc.enabled = sp2.getBoolean("core_switch", cc.enabled);
        cc.interval = sp2.getLong("core_interval", cc.interval);
        try {
            int net = sp2.getInt("core_env_net", 0);
            JSONObject env = new JSONObject().put("net", net);
            cc.config = env;
        } catch (JSONException e) {
            if (AgentUtil.isLogEnabled()) {
                AgentUtil.logError("FATAL EXCEPTION Core Config", e.getMessage());
            }
        }

        ErrorConfig ec = ErrorConfig.instance;
        ctx = this.context;
        sp = ctx.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        ec.enabled = sp.getBoolean("error_switch", ec.enabled);
        if (ec.enabled) {
            try {
                int net = sp.getInt("error_env_net", 0);
                JSONObject env = new JSONObject().put("net", net);
                ec.config = env;
            } catch (JSONException e) {
                if (AgentUtil.isLogEnabled()) {
                    AgentUtil.logError("FATAL EXCEPIOTN ErrorConfig", e.getMessage());
                }
            }
        }

        EventConfig ec2 = EventConfig.instance;
        ctx = this.context;
        sp = ctx.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        ec2.enabled = sp.getBoolean("event_switch", ec2.enabled);
        if (ec2.enabled) {
            ec2.interval = sp.getInt("event_interval", ec2.interval);
            ec2.lines = sp.getInt("event_lines", ec2.lines);
            try {
                try {
                    int net = sp.getInt("event_env_net", 1);
                    JSONObject env = new JSONObject().put("net", net);
                    ec2.config = env;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ec2.sizeThreshold = sp.getInt("event_size_threshold", ec2.sizeThreshold);
                String oidIn = sp.getString("event_oid_in", "");
                String[] oidInList = oidIn.trim().split(",");
                ec2.oidIn = new HashSet();
                for (String str : oidInList) {
                    if (!str.equals(""))
                        ec2.oidIn.add(str);
                }
                String oidOut = sp.getString("event_oid_out", "");
                String[] oidOutList = oidOut.trim().split(",");
                ec2.oidOut = new HashSet();
                for (String str : oidOutList) {
                    if (!str.equals(""))
                        ec2.oidOut.add(str);
                }
                String oidSampling = sp.getString("event_oid_sampling", "");
                String[] oidSamplingList = oidSampling.trim().split(",");
                ec2.oidSampling = new HashMap();
                for (String str : oidSamplingList) {
                    String[] spOid = str.split(":");
                    if (spOid.length == 2) {
                        try {
                            int sampling = Integer.parseInt(spOid[1]);
                            ec2.oidSampling.put(spOid[0], sampling);
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
                if (ec2.oidSampling.isEmpty())
                    ec2.oidSampling = (HashMap) ec2.loadDefaultSampling(ctx);
            } catch (Exception e) {
                if (AgentUtil.isLogEnabled()) {
                    AgentUtil.logError("FATAL EXCEPIOTN EventConfig", e.getMessage());
                }
            }
        }

        WordConfig wc = WordConfig.instance;
        ctx = this.context;
        sp = ctx.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        wc.enabled = sp.getBoolean("word_switch", wc.enabled);
        if (wc.enabled) {
            wc.interval = sp.getInt("word_interval", wc.interval);
            wc.lines = sp.getInt("word_lines", wc.lines);
            wc.memLines = sp.getInt("word_mem_lines", wc.memLines);
            try {
                int net = sp.getInt("word_env_net", 1);
                JSONObject env = new JSONObject().put("net", net);
                wc.config = env;
            } catch (JSONException e) {
                if (AgentUtil.isLogEnabled()) {
                    AgentUtil.logError("FATAL EXCEPIOTN WordConfig", e.getMessage());
                }
            }
            wc.sizeThreshold = sp.getInt("word_size_threshold", wc.sizeThreshold);
            String content = sp.getString("word_content", "word");
            String[] list = content.trim().split(",");
            wc.content = new HashSet();
            for (String str : list) {
                if (!str.equals(""))
                    wc.content.add(str);
            }
        }

        DataConfig dc = DataConfig.instance;
        SharedPreferences sp3 = this.context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        dc.enabled = sp3.getBoolean("data_switch", dc.enabled);
        dc.configId = sp3.getInt("data_config_id", dc.configId);

        AbConfig abc = AbConfig.instance;
        SharedPreferences sp4 = this.context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        abc.enabled = sp4.getBoolean("ab_switch", abc.enabled);
        if (abc.enabled) {
            abc.interval = sp4.getInt("ab_interval", abc.interval);
        }
    }

    public static StatsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }


    public final void reportError(String errTag, String errMsg) {
        if (!DataConfig.instance.isReady(context)) {
            return;
        }

        final Context ctx = this.context;
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "0";
        }
        ErrorConfig ec = ErrorConfig.instance;
        if (!ec.enabled)
            return;
        final String jsonStr = JsonBuilder.buildErrorJson(ctx, errTag, errMsg);
        if (AgentConfig.debugMode) {
            DataReporter.postDebugAsync("error", jsonStr, null);
        } else {
            DataReporter.postDataAsync(context, "error", jsonStr);
        }
    }

    public final void recordOperate(String oid, String iid, String l, Bundle customInfo) {
        if (!DataConfig.instance.isReady(context)) {
            return;
        }

        final Context ctx = this.context;
        EventConfig ec2 = EventConfig.instance;
        if (!ec2.enabled || (AgentHelper.getDayEventTotal() >= ec2.sizeThreshold)) {
            if (EventConfig.instance.enabled) {
                AgentUtil.onLimitReached("word", this.context);
            }
            return;
        }
        String hashedOid = AgentUtil.digest(AgentHelper.versionTag + oid + iid);
        if (!AgentUtil.isSampled(hashedOid)) {
            return;
        }
        eventStats.count++;
        final String jsonStr = JsonBuilder.buildEventJson(ctx, hashedOid, oid, iid, l, 0, customInfo);
        if (AgentConfig.debugMode) {
            DataReporter.postDebugAsync("operate", jsonStr, null);
        } else {
            boolean realtime = customInfo != null && "1".equals(customInfo.get("realtime_event"));
            if (realtime) {
                DataReporter.postData(context, "operate_realtime", jsonStr);
            } else {
                DataReporter.saveWrappedAsync(context, "operate", jsonStr);
            }
        }
    }

    public final void reportMeta(Bundle customInfo) {
        if (!DataConfig.instance.isReady(context)) {
            return;
        }

        final Context ctx = this.context;
        MetaInfoConfig mic = MetaInfoConfig.instance;
        if (!mic.enabled)
            return;
        TimedCounter ec = this.eventStats;
        if (customInfo == null) customInfo = new Bundle();
        JSONObject p = new JSONObject();
        try {
            p.put("start", ec.timestamp);
            p.put("end", System.currentTimeMillis());
            p.put("count", ec.count);
            customInfo.putString("event_stats", p.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ec.count = 0;
        ec.timestamp = System.currentTimeMillis();
        String jsonStr = null;
        synchronized (MetaDataStore.class) {
            HashSet<String> hashSet = MetaDataStore.meta_data;
            try {
                JSONObject metaData = new JSONObject();
                metaData.put("pf", "android");
                String s = null;
                try {
                    s = android.os.Build.VERSION.RELEASE;
                } catch (Exception ignore) {
                }
                metaData.put("os", s);
                String lang = AgentUtil.getLanguage();
                metaData.put("lang", lang);
                for (String key: customInfo.keySet()) {
                    metaData.put(key, customInfo.getString(key));
                }

                String manufacturer = "";
                try {
                    manufacturer = Build.MANUFACTURER;
                } catch (Exception ignore) {
                }
                metaData.put("mf", manufacturer);

                String product = "";
                try {
                    product = android.os.Build.PRODUCT;
                } catch (Exception ignore) {
                }
                metaData.put("pn", product);
                metaData.put("ch", AgentHelper.mChannel);

                metaData.put("res", AgentUtil.getResolution(ctx));
                metaData.put("na", AgentUtil.getNetworkName(ctx));
                String netOp = "";
                try {
                    TelephonyManager tm = (TelephonyManager) (ctx.getSystemService(Context.TELEPHONY_SERVICE));
                    if (tm.getSimState() == TelephonyManager.SIM_STATE_READY &&
                        tm.getSimOperatorName() != null) {
                        netOp = tm.getSimOperatorName();
                    }
                } catch (Exception ignore) {
                }
                metaData.put("op", netOp);
                String simOp = "";
                try {
                    TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        simOp = tm.getSimOperator();
                    }
                } catch (Exception ignore) {
                }
                metaData.put("simop", simOp);


                String netopertor = "";
                try {
                    TelephonyManager tm1 = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    netopertor = tm1.getNetworkOperator();
                } catch (Exception ignore) {
                }
                metaData.put("netop", netopertor);
                Object androidId = AgentUtil.getAndroidId(ctx);
                if (androidId == null) {
                    metaData.put("aid", JSONObject.NULL);
                } else {
                    metaData.put("aid", androidId);
                }
                if (AgentHelper.mIsIntegrateTest) {
                    String model = "";
                    try {
                        model = Build.MODEL;
                    } catch (Exception ignore) {
                    }
                    metaData.put("model", model);
                }
                metaData.put("tacc", "{}");
                metaData.put("app", AgentHelper.getAppName());
                metaData.put("app_vcode", AgentHelper.getAppVersionCode());
                metaData.put("agent", "7.3.0.0");
                metaData.put("ts", System.currentTimeMillis());
                String gms = "";
                try {
                    PackageInfo androidGMSApp = ctx.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                    gms = androidGMSApp.versionName;
                } catch (Exception ignore) {
                }
                metaData.put("gms", gms);
                DataConfig dc1 = DataConfig.instance;
                metaData.put("config_id", dc1.configId);
                metaData.put("gaid", AgentHelper.appToken);
                metaData.put("net", AgentUtil.getNetworkType(ctx));
                metaData.put("fiv", AgentHelper.loadSessionKey());
                metaData.put("fits", AgentHelper.loadSessionToken(ctx));
                jsonStr = metaData.toString();
            } catch (JSONException ignore) {
                jsonStr = null;
            }
        }
        if (AgentConfig.debugMode) {
            DataReporter.postDebug("meta", jsonStr, null);
        } else {
            DataReporter.postDataAsync(context, "meta", jsonStr);
        }
    }

    public final void flushPrivateData() {
        DataConfig dc = DataConfig.instance;
        if (!dc.enabled) {
            return;
        }

        final Context ctx = this.context;
        EventConfig ec2 = EventConfig.instance;
        if ((!ec2.enabled)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastTime = AgentUtil.getLastSendTime(ctx, "operate");
        long interval = Math.abs(lastTime - currentTime);
        if (interval < ec2.interval) {
            return;
        }

        SharedPreferences sp = ctx.getSharedPreferences("private_info", Context.MODE_PRIVATE);
        Bundle data = null;
        try {
            boolean hasNoNewData = sp.getBoolean("sp_cleared", true);
            if (!hasNoNewData) {
                data = new Bundle();
                for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                    if (entry.getKey().equals("sp_cleared"))
                        continue;
                    data.putString(entry.getKey(), entry.getValue().toString());
                }
                PrivateInfoCleaner.clearPrivateInfo(ctx);
            }
        } catch (NullPointerException e) {
            final String errTag = AgentHelper.stackTraceToString(e);
            String errMsg = AgentUtil.digest(errTag);
            if (DataConfig.instance.isReady(ctx)) {
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "0";
                }
                ErrorConfig ec = ErrorConfig.instance;
                if (ec.enabled) {
                    final String jsonStr = JsonBuilder.buildErrorJson(ctx, errTag, errMsg);
                    if (AgentConfig.debugMode) {
                        DataReporter.postDebugAsync("error", jsonStr, null);
                    } else {
                        DataReporter.postDataAsync(ctx, "error", jsonStr);
                    }
                }
            }
            data = null;
        }
        if (data != null) {
            final Context finalCtx = ctx;
            final Bundle finalData = data;
            String oid = AgentHelper.versionTag + "privatestat";
            oid = AgentUtil.digest(oid);
            if (AgentUtil.isSampled(oid)) {
                String jsonStr;
                try {
                    JSONObject root = new JSONObject();
                    root.put("oid", oid);
                    root.put("tp", "event");
                    root.put("l", "private");
                    root.put("iid", "stat");
                    root.put("otp", "operate");

                    JSONObject extras = new JSONObject();
                    // add meta info
                    JSONArray privacyDataArr = new JSONArray();
                    for (String key: finalData.keySet()) {
                        JSONObject item = new JSONObject(finalData.getString(key));
                        JSONObject privacyItem = new JSONObject();
                        privacyItem.put(key, item);
                        privacyDataArr.put(privacyItem);
                    }
                    extras.put("privacy_data", privacyDataArr);
                    String lang = AgentUtil.getLanguage();
                    extras.put("lang", lang);
                    extras.put("na", AgentUtil.getNetworkName(finalCtx));
                    String app = AgentHelper.getAppName();
                    extras.put("app", app);
                    extras.put("app_vcode", AgentHelper.getAppVersionCode());
                    extras.put("aid", AgentUtil.getAndroidId(finalCtx));
                    String os = null;
                    try {
                        os = android.os.Build.VERSION.RELEASE;
                    } catch (Exception ignore) {
                    }
                    extras.put("os", os);
                    // add meta end

                    root.put("extra", extras);
                    root.put("ts", System.currentTimeMillis());
                    jsonStr = root.toString();
                } catch (JSONException e) {
                    JsonBuilder.logError(e);
                    jsonStr = null;
                }
                if (AgentConfig.debugMode) {
                    DataReporter.postDebugAsync("operate", jsonStr, null);
                } else {
                    DataReporter.saveWrappedAsync(finalCtx, "operate", jsonStr);
                }
            }
        }
        uploadAsync("operate", "cmd_from_alarm");
    }

    public final void checkWordAlarm() {
        DataConfig dc = DataConfig.instance;
        if (!dc.enabled) {
            return;
        }
        boolean enabled = WordConfig.instance.enabled;
        if (!enabled)
            return;
        long currentTime = System.currentTimeMillis();
        long lastTime = AgentUtil.getLastSendTime(context, "word");
        long interval = Math.abs(lastTime - currentTime);
        if (interval >= WordConfig.instance.interval) {
            uploadAsync("word", "cmd_from_alarm");
        }
    }

    public final void uploadAsync(final String category, final String cmd) {
        TaskExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                if (FileHelper.getCachedFileCount(context, "ad") > 0) {
                    CacheFiles.uploadCachedFiles(context, "ad");
                }
                if (FileHelper.getCachedFileCount(context, "meta") > 0) {
                    CacheFiles.uploadCachedFiles(context, "meta");
                }
                if (FileHelper.getCachedFileCount(context, "error") > 0) {
                    CacheFiles.uploadCachedFiles(context, "error");
                }
                if ("coredata".equals(category) &&
                    FileHelper.getCachedFileCount(context, "coredata") > 0) {
                    CacheFiles.uploadCachedFiles(context, "coredata");
                }
                if ("word".equals(category)) {
                    boolean netAvailable = AgentHelper.isNetworkAvailableFor(context, category);
                    if ("cmd_from_alarm".equals(cmd)) {
                        Context context2 = context;
                        boolean hasDataToSave = false;
                        // flush the in-memory word buffer into a compressed cache file
                        synchronized (SharedBuffer.class) {
                            int position = SharedBuffer.buffer.position();
                            SharedBuffer.size = 0;
                            ((Buffer) SharedBuffer.buffer).flip();
                            byte[] buffered = new byte[SharedBuffer.buffer.remaining()];
                            SharedBuffer.buffer.get(buffered);
                            SharedBuffer.buffer = ByteBuffer.wrap(new byte[40960]);
                            if (AgentUtil.isLogEnabled()) {
                                AgentUtil.logDebug("FileHelper", "try to flush , pos:" + position);
                            }
                            if (position != 0) {
                                byte[] compressed = AgentUtil.compress(buffered);
                                if (compressed == null) {
                                    if (AgentUtil.isLogEnabled()) {
                                        AgentUtil.logDebug("FileHelper", "compress failed");
                                    }
                                } else {
                                    byte[] wrapped = AgentUtil.safetyWrap(compressed);
                                    if (wrapped != null) {
                                        short length = (short) wrapped.length;
                                        if (length >= 0) {
                                            ByteBuffer out = ByteBuffer.wrap(new byte[length + 2]);
                                            out.putShort(length);
                                            out.put(wrapped);
                                            String fileName = "_" + AgentHelper.getSessionId(category);
                                            TaskExecutor.executeSerial(new CacheFileWriter(context2, fileName, category, out.array()));
                                            hasDataToSave = true;
                                        }
                                    } else if (AgentUtil.isLogEnabled()) {
                                        AgentUtil.logDebug("FileHelper", "safetyWrap failed");
                                    }
                                }
                            }
                        }
                        if (!netAvailable && (hasDataToSave || FileHelper.getCategoryValue(category) > 0)) {
                            FileHelper.setCategoryEnabled(category, false);
                            return;
                        } else if (!netAvailable || ((!hasDataToSave && FileHelper.getCategoryValue(category) <= 0))) {
                            return;
                        }
                    } else if ("cmd_from_net_changed".equals(cmd)) {
                        if (!netAvailable) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if ("operate".equals(category)) {
                    boolean netAvailable = AgentHelper.isNetworkAvailableFor(context, category);
                    if ("cmd_from_alarm".equals(cmd)) {
                        if (!netAvailable || FileHelper.getCategoryValue(category) <= 0) {
                            if (!netAvailable && FileHelper.getCategoryValue(category) > 0) {
                                FileHelper.setCategoryEnabled(category, false);
                            }
                            return;
                        }
                    } else if ("cmd_from_net_changed".equals(cmd)) {
                        if (!netAvailable) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                CacheFiles.uploadCachedFiles(context, category);
            }
        });
    }


    public final void uploadNormal() {
        final Context finalCtx = context;
        TaskExecutor.executeConcurrent(new UploadTask(finalCtx, "normal"));
    }
}
