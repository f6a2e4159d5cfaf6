package com.bralerix.sound;

import androidx.fragment.app.Fragment;

import app.sound2.LocalSoundFragment;
import app.sound2.SoundListFragment;
import app.ui.handlers.BaseTrackedFragment;

// The keyboard-sound module: the store's sound tab (LocalSoundFragment) and the sound list it shows.
public class Sound extends com.bralerix.modularization.Sound {

    private static Sound sRealInstance;

    private LocalSoundFragment baseCategoryFragment;

    public static synchronized Sound getRealInstance() {
        if (sRealInstance == null) {
            sRealInstance = new Sound();
        }
        return sRealInstance;
    }

    @Override
    public BaseTrackedFragment getBaseFragment() {
        return new SoundListFragment();
    }

    @Override
    public Fragment getBaseCategoryFragment() {
        if (baseCategoryFragment == null) {
            baseCategoryFragment = new LocalSoundFragment();
        }
        return baseCategoryFragment;
    }
}
