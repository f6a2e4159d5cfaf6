/*
 * Supplies a device id that outlives restarts: getDeviceId reads it from preferences and, when
 * nothing is stored, creates one and saves it through setDeviceId.
 */
package com.bralerix.ad.config.model;


import java.util.UUID;

import text.StringUtils;

import util.Prefs;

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
        // The stored value is read again on every call, replacing the cached field. An empty value
        // leads to a random UUID with its four hyphens removed, 36 characters down to 32.
        deviceId = Prefs.getString(KEY_DEVICE_ID, "");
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
