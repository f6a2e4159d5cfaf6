// Stand-in for the Singular attribution SDK (com.singular.sdk.Singular); only what the tree calls.
package com.singular.sdk;

public final class Singular {

    private static volatile String fcmDeviceToken;

    private Singular() {
    }

    /** Keeps the FCM device token Singular uses for uninstall tracking. */
    public static void setFCMDeviceToken(String token) {
        fcmDeviceToken = token;
    }

    public static String getFCMDeviceToken() {
        return fcmDeviceToken;
    }
}
