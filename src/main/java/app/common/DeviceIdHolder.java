package app.common;

/** The device id (made once, kept in the "pref_device_id" preference by AgentHelper) and the log tag of its users. */
public final class DeviceIdHolder {
    public static final String tag = "DeviceIdHolder";
    public static String deviceId;

    private DeviceIdHolder() {
    }
}
