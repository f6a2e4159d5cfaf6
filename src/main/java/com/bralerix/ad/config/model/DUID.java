package com.bralerix.ad.config.model;

import d8.AdDebugConfig;

import java.util.UUID;

import bl.StringUtils;

import xi.Prefs;

/**
 * 广告系统设备Id
 */
public final class DUID {
    public static final DUID INSTANCE = new DUID();
    private static final String KEY_DEVICE_ID = "duid";

    private static String deviceId = "";

    private DUID() {
    }

    public String getDeviceId() {
        deviceId = AdDebugConfig.getString(KEY_DEVICE_ID, "");
        if (deviceId.isEmpty()) {
            String duid = UUID.randomUUID().toString();
            setDeviceId(StringUtils.replace(duid, "-", ""));
        }
        return deviceId;
    }

    public void setDeviceId(String value) {
        deviceId = value;
        Prefs.putString(KEY_DEVICE_ID, value);
    }
}
