package request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

import app.agent.AgentHelper;

/** The values of the client and device headers sent to the content API. */
public final class RequestHeaders {
    private RequestHeaders() {
    }

    /** "app=<package>;version=<name>;vcode=<code>;lang=<locale>" */
    public static String getClientInfo(Context context) {
        String version = "";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        return "app=" + context.getPackageName() + ";version=" + version + ";vcode=" + versionCode
                + ";lang=" + Locale.getDefault().toString();
    }

    /** "os=android;osv=<release>;model=<model>;did=<device id>" */
    public static String getDeviceInfo(Context context) {
        if (AgentHelper.appContext == null) {
            AgentHelper.appContext = context.getApplicationContext();
        }
        return "os=android;osv=" + Build.VERSION.RELEASE + ";model=" + Build.MODEL + ";did=" + AgentHelper.getDeviceId();
    }
}
