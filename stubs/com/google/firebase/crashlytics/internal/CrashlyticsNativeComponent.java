// Stand-in for Firebase Crashlytics' native component (Firebase is not to be had here): only the type the tree uses.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
    boolean hasCrashDataForSession(String sessionId);
}
