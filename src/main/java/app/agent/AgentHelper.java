package app.agent;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import app.feature.AdConfig;
import app.feature.CoreConfig;
import app.feature.ErrorConfig;
import app.feature.EventConfig;
import app.feature.MetaInfoConfig;
import app.feature.WordConfig;

import job.BooleanBox;
import job.ValueWrapper;

import marker.Marker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

import app.common.DeviceIdHolder;
import app.common.PrefsUtils;

import core.AgentConfig;
import core.AgentUtil;
import core.PacketOptions;

import text.TextBuilder;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

public final class AgentHelper {
    public static int operateCount = 0;
    public static int adCount = 0;
    public static int metaCount = 0;
    public static int errorCount = 0;
    public static int wordCount = 0;
    public static int coreDataCount = 0;
    public static String operateId = null;
    public static String adId = null;
    public static String metaId = null;
    public static String errorId = null;
    public static String wordId = null;
    public static String coreDataId = null;
    public static boolean isSwitchAbi = false;
    public static String deviceId = null;
    public static String versionTag = null;
    public static String region = null;
    public static String mChannel = "GOOGLE_PLAY";
    public static String appName = null;
    public static String appVersionCode = null;
    public static String appToken = null;
    // the answer to the first-run privacy dialog (true = agreed)
    public static boolean privacyAccepted = false;
    public static String sessionKey = null;
    public static boolean mIsIntegrateTest = false;
    public static volatile boolean initialized = false;
    public static long mCurTime = 0;
    public static Context appContext = null;
    public static final Marker COMPLETING_ALREADY = new Marker("COMPLETING_ALREADY");
    public static final Marker COMPLETING_WAITING_CHILDREN = new Marker("COMPLETING_WAITING_CHILDREN");
    public static final Marker COMPLETING_RETRY = new Marker("COMPLETING_RETRY");
    public static final Marker TOO_LATE_TO_CANCEL = new Marker("TOO_LATE_TO_CANCEL");
    public static final Marker SEALED = new Marker("SEALED");
    public static final BooleanBox EMPTY_NEW = new BooleanBox(false);
    public static final BooleanBox EMPTY_ACTIVE = new BooleanBox(true);
    public static final AgentHelper INSTANCE = new AgentHelper();

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = AgentUtil.getAppNameAndVersion(appContext)[0];
        }
        return appName;
    }

    public static String getAppVersionCode() {
        if (TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = AgentUtil.getAppNameAndVersion(appContext)[1];
        }
        return appVersionCode;
    }

    public static int getTypeCode(String str) {
        switch (str) {
            case "ad":
                return 2;
            case "meta":
            case "word":
                return 1;
            default:
                return 0;
        }
    }

    // A session id older than two days is replaced by the current timestamp.
    public static String refreshIfExpired(String str) {
        long elapsed = System.currentTimeMillis() - Long.parseLong(str);
        boolean debug = AgentConfig.debug;
        return elapsed > 172800000L ? TextBuilder.create("").append(System.currentTimeMillis()).toString() : str;
    }

    public static void updateCounter(String str, long size) {
        int count;
        if (str.equals("operate")) {
            count = operateCount;
        } else if (str.equals("meta")) {
            count = metaCount;
        } else if (str.equals("ad")) {
            count = adCount;
        } else if (str.equals("error")) {
            count = errorCount;
        } else if (str.equals("word")) {
            count = wordCount;
        } else if (str.equals("coredata")) {
            count = coreDataCount;
        } else {
            count = -1;
        }
        count++;
        int limit;
        if (str.equals("word")) {
            limit = WordConfig.instance.maxCount;
        } else if (str.equals("operate")) {
            limit = EventConfig.instance.maxCount;
        } else {
            boolean debug = AgentConfig.debug;
            limit = 1000;
        }
        if (count <= limit) {
            boolean debug = AgentConfig.debug;
            if (size <= 51200) {
                setCount(str, count);
                return;
            }
        }
        // Limit reached: start a new session for this type and reset its counter.
        count = 0;
        String sessionId = AgentUtil.newSessionId();
        if (str.equals("operate")) {
            operateId = sessionId;
        } else if (str.equals("meta")) {
            metaId = sessionId;
        } else if (str.equals("ad")) {
            adId = sessionId;
        } else if (str.equals("error")) {
            errorId = sessionId;
        } else if (str.equals("word")) {
            wordId = sessionId;
        } else if (str.equals("coredata")) {
            coreDataId = sessionId;
        }
        setCount(str, count);
    }

    public static int getDayEventTotal() {
        return AgentUtil.getIntPref(appContext, "DAY_EVENT_DATA_TOTAL");
    }

    public static int getDayWordTotal() {
        return AgentUtil.getIntPref(appContext, "DAY_WORD_DATA_TOTAL");
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        if (appContext == null) {
            appContext = context;
        }
        AgentUtil.initAgent();
        MetaDataStore.loadMetaData(context);
        initialized = true;
    }

    public static String loadSessionKey() {
        String[] sessionPair = AgentUtil.getSessionPair(appContext, getAppName());
        String str = sessionPair[0];
        sessionKey = str;
        return str;
    }

    public static String loadSessionToken(Context context) {
        return AgentUtil.getSessionPair(context, getAppName())[1];
    }

    public static boolean hasAd(Activity activity, String oid) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(oid, "oid");
        return AdLoaderRegistry.instance.showOid(activity, oid, null);
    }

    public static AdUnit getAdView(Activity activity, String oid) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(oid, "oid");
        AdWrapper findConfig = AdLoaderRegistry.instance.findConfig(oid);
        if (findConfig == null) {
            return null;
        }
        return findConfig.show(activity);
    }

    public static boolean isNetworkAvailableFor(Context context, String str) {
        int i = 0;
        boolean isAvailable = false;
        try {
            if (AgentUtil.hasPermission(context, "android.permission.INTERNET")) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    isAvailable = activeNetworkInfo.isAvailable();
                }
            } else if (Log.isLoggable("AgentService", 2)) {
                Log.e("AgentService", "The permission 'android.permission.INTERNET' is not granted");
            }
        } catch (Exception e) {
            Log.e("AgentService", "Error occurred in isNetworkAvailable()!", e);
            isAvailable = false;
        }
        Context applicationContext = context.getApplicationContext();
        boolean isConnected = false;
        try {
            if (AgentUtil.hasPermission(applicationContext, "android.permission.ACCESS_WIFI_STATE")) {
                NetworkInfo wifiNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity")).getActiveNetworkInfo();
                if (wifiNetworkInfo != null) {
                    isConnected = wifiNetworkInfo.isConnected();
                    if (!isConnected || wifiNetworkInfo.getType() != 1) {
                        isConnected = false;
                    }
                }
            } else if (Log.isLoggable("AgentService", 2)) {
                Log.e("AgentService", "The permission `android.permission.ACCESS_WIFI_STATE` is not granted");
            }
        } catch (Exception e) {
            if (Log.isLoggable("AgentService", 2)) {
                Log.e("AgentService", "Error occurred in isWiFiActive()", e);
            }
            isConnected = false;
        }
        // A "net" value other than 0 restricts sending to WiFi.
        if (str.equals("ad")) {
            AdConfig adConfig = AdConfig.instance;
            try {
                JSONObject config = adConfig.config;
                if (config != null) {
                    i = config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (str.equals("error")) {
            ErrorConfig errorConfig = ErrorConfig.instance;
            try {
                if (errorConfig.config != null) {
                    i = ErrorConfig.instance.config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (str.equals("meta")) {
            MetaInfoConfig metaInfoConfig = MetaInfoConfig.instance;
            try {
                if (metaInfoConfig.config != null) {
                    i = MetaInfoConfig.instance.config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (str.equals("operate")) {
            EventConfig eventConfig = EventConfig.instance;
            try {
                if (eventConfig.config != null) {
                    i = EventConfig.instance.config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                i = 1;
            }
        } else if (str.equals("word")) {
            WordConfig wordConfig = WordConfig.instance;
            try {
                if (wordConfig.config != null) {
                    i = WordConfig.instance.config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                i = 1;
            }
        } else if (str.equals("coredata")) {
            CoreConfig coreConfig = CoreConfig.instance;
            try {
                JSONObject config = coreConfig.config;
                if (config != null) {
                    i = config.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (i == 0) {
            return isAvailable;
        }
        return isConnected;
    }

    public static boolean writeAppInfo(ByteArrayOutputStream byteArrayOutputStream, String str) {
        try {
            byte[] bytes = "7.3.0.0".getBytes("UTF8");
            String str2 = versionTag;
            if (str2 == null) {
                str2 = "";
            }
            byte[] bytes2 = str2.getBytes("UTF8");
            byte[] bytes3 = "".getBytes("UTF8");
            String deviceId2 = getDeviceId();
            if (deviceId2 == null) {
                deviceId2 = "";
            }
            byte[] bytes4 = deviceId2.getBytes("UTF8");
            int length = bytes.length + 2 + 2 + bytes2.length + 2 + bytes3.length + 2 + bytes4.length;
            if (getTypeCode(str) == 1) {
                length += 2;
                length += AgentUtil.extraBytes.length;
            }
            ByteBuffer wrap = ByteBuffer.wrap(new byte[length]);
            wrap.putShort((short) bytes.length);
            wrap.put(bytes);
            wrap.putShort((short) bytes2.length);
            wrap.put(bytes2);
            wrap.putShort((short) bytes3.length);
            wrap.put(bytes3);
            wrap.putShort((short) bytes4.length);
            wrap.put(bytes4);
            if (getTypeCode(str) == 1) {
                byte[] extraBytes = AgentUtil.extraBytes;
                wrap.putShort((short) extraBytes.length);
                wrap.put(extraBytes);
            }
            byteArrayOutputStream.write(wrap.array());
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AgentUtil.logMessage("preSaveWrap", "error");
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            AgentUtil.logMessage("preSaveWrap", "io error");
            return false;
        }
    }

    public static String getSessionId(String str) {
        switch (str) {
            case "operate": {
                String str2 = operateId;
                if (str2 != null) {
                    return refreshIfExpired(str2);
                }
                String newId = AgentUtil.newSessionId();
                operateId = newId;
                return newId;
            }
            case "coredata": {
                String str3 = coreDataId;
                if (str3 != null) {
                    return refreshIfExpired(str3);
                }
                String newId = AgentUtil.newSessionId();
                coreDataId = newId;
                return newId;
            }
            case "ad": {
                String str4 = adId;
                if (str4 != null) {
                    return refreshIfExpired(str4);
                }
                String newId = AgentUtil.newSessionId();
                adId = newId;
                return newId;
            }
            case "meta": {
                String str5 = metaId;
                if (str5 != null) {
                    return refreshIfExpired(str5);
                }
                String newId = AgentUtil.newSessionId();
                metaId = newId;
                return newId;
            }
            case "word": {
                String str6 = wordId;
                if (str6 != null) {
                    return refreshIfExpired(str6);
                }
                String newId = AgentUtil.newSessionId();
                wordId = newId;
                return newId;
            }
            case "error": {
                String str7 = errorId;
                if (str7 != null) {
                    return refreshIfExpired(str7);
                }
                String newId = AgentUtil.newSessionId();
                errorId = newId;
                return newId;
            }
            default:
                return null;
        }
    }

    public static void setCount(String str, int i) {
        if (str.equals("operate")) {
            operateCount = i;
        } else if (str.equals("meta")) {
            metaCount = i;
        } else if (str.equals("ad")) {
            adCount = i;
        } else if (str.equals("error")) {
            errorCount = i;
        } else if (str.equals("word")) {
            wordCount = i;
        } else if (str.equals("coredata")) {
            coreDataCount = i;
        }
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            Context context = appContext;
            String id;
            synchronized (DeviceIdHolder.class) {
                if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                    DeviceIdHolder.deviceId = PrefsUtils.getString(context, "pref_device_id", null);
                }
                if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                    DeviceIdHolder.deviceId = UUID.randomUUID().toString().replace("-", "");
                    PrefsUtils.setString(context, "pref_device_id", DeviceIdHolder.deviceId);
                }
                id = DeviceIdHolder.deviceId;
            }
            deviceId = id;
        }
        return deviceId;
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static boolean writeFlags(ByteArrayOutputStream byteArrayOutputStream, PacketOptions packetOptions) {
        try {
            byteArrayOutputStream.write(new byte[]{(byte) (packetOptions.encrypted ? 1 : 0), (byte) packetOptions.type});
            return true;
        } catch (Exception e) {
            if (AgentUtil.isLogEnabled()) {
                e.printStackTrace();
                AgentUtil.logMessage("preSendWrap", "io error");
            }
            return false;
        }
    }

    public static byte[] wrapToBytes(String str, String str2, PacketOptions packetOptions) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int typeCode = getTypeCode(str);
            byte[] encodeWrapped = AgentUtil.encodeWrapped(str2, typeCode);
            if (encodeWrapped == null) {
                return null;
            }
            packetOptions.type = typeCode;
            byteArrayOutputStream.write(encodeWrapped);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (AgentUtil.isLogEnabled()) {
                AgentUtil.logMessage("IO", "wrap write to byte error");
            }
            return null;
        }
    }

    // Returns the value held by a wrapper, or the argument itself when it is not wrapped.
    public static final Object unboxState(Object obj) {
        ValueWrapper wrapper;
        if (obj instanceof ValueWrapper) {
            wrapper = (ValueWrapper) obj;
        } else {
            wrapper = null;
        }
        return wrapper != null ? wrapper.value : obj;
    }
}
