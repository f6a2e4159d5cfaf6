package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/**
 * A theme of the content server (store lists and detail pages): a downloadable pack theme (zip before Android 9,
 * 7z APK from Android 9 on) or an app on the Play Store. Field names are the server's JSON names.
 */
public class Theme implements Serializable {
    public String key;
    public String pkg_name;
    public String name;
    public String icon;
    public String pushIcon;
    public String preview;
    public String previewCompress;
    public String download_url;
    public String zip_url;
    public String apk7z_url;
    public boolean vip;
    public Designer author;
    public long noadZipSize;
    /** Shown from data the app carries, not from the server. */
    public boolean isLocalData;

    public boolean isVIP() {
        return vip;
    }
}
