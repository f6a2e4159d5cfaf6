package com.bralerix.modularization;

import androidx.fragment.app.Fragment;

import app.ui.handlers.BaseTrackedFragment;

// The keyboard-sound module facade; its real instance is com.bralerix.sound.Sound.
public abstract class Sound extends BaseModule {

    private static GetInstanceCallback sGetInstanceCallback;
    private static Sound sInstance;

    public static boolean isSupport() {
        return isModuleListed("Sound");
    }

    public static void setGetInstanceCallback(GetInstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    public static synchronized Sound getInstance() {
        if (sInstance == null && sGetInstanceCallback != null) {
            sInstance = (Sound) sGetInstanceCallback.getInstance();
        }
        if (sInstance == null) {
            sInstance = com.bralerix.sound.Sound.getRealInstance();
        }
        return sInstance;
    }

    // The list of sounds shown inside the sound tab.
    public abstract BaseTrackedFragment getBaseFragment();

    // The sound tab of the store.
    public abstract Fragment getBaseCategoryFragment();
}
