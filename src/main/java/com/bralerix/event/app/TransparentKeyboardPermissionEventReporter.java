package com.bralerix.event.app;

import android.content.Context;

import theme3.CameraPermissionHelper;

/** Logs the camera permission request of the transparent keyboard ("transparent_keyboard" events). */
public final class TransparentKeyboardPermissionEventReporter extends PermissionEventReporter {

    private static void log(String item, String value) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("type", value);
        EventLogger.logEvent("transparent_keyboard", item, "event", params);
    }

    @Override
    public void onShow(Context context) {
        log("permission_pop", "show");
    }

    @Override
    public void onGrantClick(Context context) {
        log("permission_pop", "grant");
    }

    @Override
    public void onCancelClick(Context context) {
        log("permission_pop", "cancel");
    }

    @Override
    public void onResult(Context context, boolean granted) {
        CameraPermissionHelper.setPermissionGranted(granted);
        log("permission_result", granted ? "1" : "0");
    }
}
