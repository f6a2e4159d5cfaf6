package core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.agent.AgentHelper;

/** Device facts the analytics agent reports. */
public final class AgentUtil {

    private AgentUtil() {
    }

    /** The user's country (ISO code, upper case): the SIM's, else the network's, else the locale's; kept once found. */
    public static String getRegion(Context context) {
        if (!TextUtils.isEmpty(AgentHelper.region)) {
            return AgentHelper.region;
        }
        String region = null;
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            region = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(region)) {
                region = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        region = region == null ? "" : region.toUpperCase(Locale.ROOT);
        if (!region.isEmpty()) {
            AgentHelper.region = region;
        }
        return region;
    }

    // extra header bytes of "meta" and "word" packets (the device language), set by initAgent
    public static byte[] extraBytes = new byte[0];

    public static void initAgent() {
        try {
            extraBytes = getLanguage().getBytes("UTF8");
        } catch (java.io.UnsupportedEncodingException e) {
            extraBytes = new byte[0];
        }
    }

    public static boolean isLogEnabled() {
        return AgentConfig.debug || android.util.Log.isLoggable("AgentService", android.util.Log.DEBUG);
    }

    public static void logMessage(String tag, String message) {
        android.util.Log.i("AgentService", tag + ": " + message);
    }

    public static void logError(String tag, String message) {
        android.util.Log.e("AgentService", tag + ": " + message);
    }

    public static void logDebug(String tag, String message) {
        android.util.Log.d("AgentService", tag + ": " + message);
    }

    /** The app's label and version code, as {name, versionCode}. */
    public static String[] getAppNameAndVersion(Context context) {
        String name = "";
        String version = "";
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            android.content.pm.PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            CharSequence label = context.getApplicationInfo().loadLabel(pm);
            name = label == null ? context.getPackageName() : label.toString();
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            name = context.getPackageName();
        }
        return new String[]{name, version};
    }

    /** A session id is the time it began (AgentHelper.refreshIfExpired reads it back as a number). */
    public static String newSessionId() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences("agent", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /** Counts records of a day ("operate" into DAY_EVENT_DATA_TOTAL, "word" into DAY_WORD_DATA_TOTAL); a new day starts at 0. */
    public static synchronized void countDayTotal(Context context, String category) {
        String key = "operate".equals(category) ? "DAY_EVENT_DATA_TOTAL" : "word".equals(category) ? "DAY_WORD_DATA_TOTAL" : null;
        if (key == null || context == null) {
            return;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("agent", Context.MODE_PRIVATE);
        String today = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
        int count = today.equals(sp.getString(key + "_DAY", "")) ? sp.getInt(key, 0) : 0;
        sp.edit().putString(key + "_DAY", today).putInt(key, count + 1).apply();
    }

    /** {version first installed, time first installed}, kept from the first call on. */
    public static String[] getSessionPair(Context context, String appName) {
        android.content.SharedPreferences sp = context.getSharedPreferences("agent", Context.MODE_PRIVATE);
        String version = sp.getString("first_install_version_" + appName, null);
        String time = sp.getString("first_install_time_" + appName, null);
        if (version == null || time == null) {
            version = getAppNameAndVersion(context)[1];
            long installed = System.currentTimeMillis();
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (Exception ignored) {
            }
            time = String.valueOf(installed);
            sp.edit().putString("first_install_version_" + appName, version)
                    .putString("first_install_time_" + appName, time).apply();
        }
        return new String[]{version, time};
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static String getLanguage() {
        return Locale.getDefault().toString();
    }

    /** The kind of the active network ("wifi", "mobile"...), or "none". */
    public static String getNetworkName(Context context) {
        try {
            android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getTypeName().toLowerCase(Locale.ROOT);
            }
        } catch (Exception ignored) {
        }
        return "none";
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public static int getNetworkType(Context context) {
        try {
            android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getType();
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getResolution(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** When the category's cache was last sent (0 if never). */
    public static long getLastSendTime(Context context, String category) {
        return context.getSharedPreferences("agent_upload", Context.MODE_PRIVATE).getLong("last_send_" + category, 0L);
    }

    public static int getCount(Context context, String key) {
        return context.getSharedPreferences("CORE_INFO", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setCount(Context context, int count, String key) {
        context.getSharedPreferences("CORE_INFO", Context.MODE_PRIVATE).edit().putInt(key, count).apply();
    }

    public static byte[] compress(byte[] data) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Makes the bytes safe to send as text (Base64). */
    public static byte[] safetyWrap(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    /** The record as sent: UTF-8 JSON, compressed, then wrapped. */
    public static byte[] encodeWrapped(String json, int typeCode) {
        if (json == null) {
            return null;
        }
        try {
            return safetyWrap(compress(json.getBytes("UTF8")));
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /** MD5 of the text as lower-case hex. */
    public static String digest(String text) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    /** Whether this device sends the event: not excluded, included when a list is set, and inside its sampling percent. */
    public static boolean isSampled(String oid) {
        app.feature.EventConfig config = app.feature.EventConfig.instance;
        if (config.oidOut.contains(oid)) {
            return false;
        }
        if (!config.oidIn.isEmpty() && !config.oidIn.contains(oid)) {
            return false;
        }
        Object percent = config.oidSampling.get(oid);
        if (percent == null) {
            percent = config.oidSampling.get("*");
        }
        int sampling = percent instanceof Integer ? (Integer) percent : 100;
        String device = AgentHelper.getDeviceId();
        int bucket = Math.abs(((device == null ? "" : device) + oid).hashCode() % 100);
        return bucket < sampling;
    }

    /** Logs, once a day per category, that the day's limit of records was reached. */
    public static void onLimitReached(String category, Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("agent", Context.MODE_PRIVATE);
        String today = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
        if (!today.equals(sp.getString("limit_reached_" + category, ""))) {
            sp.edit().putString("limit_reached_" + category, today).apply();
            logMessage("limit", "daily limit of " + category + " records reached");
        }
    }

    /** Whether a key touch stays out of the trace: touches outside the keyboard (negative coordinates). */
    public static boolean isFiltered(int code, int x, int y) {
        return x < 0 || y < 0;
    }
}
