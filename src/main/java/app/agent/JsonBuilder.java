package app.agent;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import core.AgentUtil;

import app.feature.ConfigManager;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder {
    public static void logError(Throwable th) {
        if (Log.isLoggable("Creator", 6)) {
            Log.e("Creator", "Creator failed!", th);
        }
    }

    public static String buildErrorJson(Context context, String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("tp", "error");
            jSONObject.put("app", AgentHelper.getAppName());
            jSONObject.put("app_vcode", AgentHelper.getAppVersionCode());
            jSONObject.put("agent", AgentHelper.getAppName());
            String str3 = null;
            try {
                str3 = Build.VERSION.RELEASE;
            } catch (Exception unused) {
            }
            jSONObject.put("os", str3);
            jSONObject.put("na", AgentUtil.getNetworkName(context));
            String str4 = "";
            if (AgentHelper.mIsIntegrateTest) {
                try {
                    str4 = Build.MODEL;
                } catch (Exception unused2) {
                }
                jSONObject.put("model", str4);
            }
            jSONObject.put("st", str);
            jSONObject.put("ts", System.currentTimeMillis());
            jSONObject.put("eid", str2);
            jSONObject.put("etp", "1");
            return jSONObject.toString();
        } catch (JSONException e) {
            logError(e);
            return null;
        }
    }

    public static String buildEventJson(Context context, String str, String str2, String str3, String str4, Integer num, Bundle bundle) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("oid", str);
            jSONObject.put("tp", "event");
            jSONObject.put("l", str2);
            jSONObject.put("iid", str3);
            jSONObject.put("otp", str4);
            jSONObject.put("category", null);
            jSONObject.put("action", null);
            jSONObject.put("label", null);
            jSONObject.put("value", num);
            JSONObject jSONObject2 = new JSONObject();
            if (bundle != null) {
                for (String str5 : bundle.keySet()) {
                    jSONObject2.put(str5, bundle.getString(str5));
                }
            }
            jSONObject2.put("lang", AgentUtil.getLanguage());
            jSONObject2.put("na", AgentUtil.getNetworkName(context));
            jSONObject2.put("app", AgentHelper.getAppName());
            jSONObject2.put("app_vcode", AgentHelper.getAppVersionCode());
            jSONObject2.put("aid", AgentUtil.getAndroidId(context));
            String str6 = null;
            try {
                str6 = Build.VERSION.RELEASE;
            } catch (Exception unused) {
            }
            jSONObject2.put("os", str6);
            jSONObject2.put("net", AgentUtil.getNetworkType(context));
            HashSet<String> hashSet = (HashSet<String>) (HashSet) ConfigManager.getInstance().getValues(str2 + "," + str3);
            // Features are added as "f_<name>", with the part after ':' as value or "1" when there is none.
            for (String str7 : hashSet) {
                int indexOf = str7.indexOf(":");
                if (indexOf < 0) {
                    String str8 = "f_" + str7;
                    if (!jSONObject2.has(str8)) {
                        jSONObject2.put(str8, "1");
                    }
                } else {
                    String str9 = "f_" + str7.substring(0, indexOf);
                    if (!jSONObject2.has(str9)) {
                        jSONObject2.put(str9, str7.substring(indexOf + 1));
                    }
                }
            }
            jSONObject.put("extra", jSONObject2);
            jSONObject.put("ts", System.currentTimeMillis());
            return jSONObject.toString();
        } catch (JSONException e) {
            logError(e);
            return null;
        }
    }
}
