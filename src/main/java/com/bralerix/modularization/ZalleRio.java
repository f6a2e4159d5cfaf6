package com.bralerix.modularization;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bralerix.zallerio.model.ZalleRioResouce;

import app.observer.ZalleRioManager;

// The cool-font module facade; its real instance is com.bralerix.zallerio.ZalleRio.
public abstract class ZalleRio extends BaseModule {

    private static GetInstanceCallback sGetInstanceCallback;
    private static ZalleRio sInstance;

    public static boolean isSupport() {
        return isModuleListed("ZalleRio");
    }

    public static void setGetInstanceCallback(GetInstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    public static synchronized ZalleRio getInstance() {
        if (sInstance == null && sGetInstanceCallback != null) {
            sInstance = (ZalleRio) sGetInstanceCallback.getInstance();
        }
        if (sInstance == null) {
            sInstance = com.bralerix.zallerio.ZalleRio.getRealInstance();
        }
        return sInstance;
    }

    // Fancy letters are not typed into password or e-mail fields.
    public static boolean isUseZalleRio() {
        return !ZalleRioManager.getInstance().isPasswordOrEmailInput();
    }

    public abstract String getZalleRioStyle();

    public abstract void writeZalleRioStyle(Context context, String style, ZalleRioResouce font);

    public abstract String getZalleRioString(String text);

    public abstract String getZalleRioString(String text, ZalleRioResouce font);

    public abstract String getZalleRioCode(int character, boolean isLast);

    public abstract Fragment getBaseCategoryFragment();
}
