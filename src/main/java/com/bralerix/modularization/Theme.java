package com.bralerix.modularization;

// The keyboard-theme module facade: keeps the font type the current pack or installed-APK theme asks the keyboard
// to draw with (null: the keyboard's own font).
public class Theme extends BaseModule {

    private static GetInstanceCallback sGetInstanceCallback;
    private static Theme sInstance;

    private volatile String themeFontType;

    public static boolean isSupport() {
        return isModuleListed("Theme");
    }

    public static void setGetInstanceCallback(GetInstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    public static synchronized Theme getInstance() {
        if (sInstance == null && sGetInstanceCallback != null) {
            sInstance = (Theme) sGetInstanceCallback.getInstance();
        }
        if (sInstance == null) {
            sInstance = new Theme();
        }
        return sInstance;
    }

    public String getThemeFontType() {
        return themeFontType;
    }

    public void setThemeFontType(String fontType) {
        this.themeFontType = fontType;
    }
}
