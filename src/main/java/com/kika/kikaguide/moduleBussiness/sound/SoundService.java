package com.kika.kikaguide.moduleBussiness.sound;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;

import app.task.Callback;

/** The "kika_sound" service of the Kika module system. */
public interface SoundService {
    void setFileNames(String[] fileNames);

    /** The sounds that ship with the app (a new list each call; callers add to it). */
    ArrayList<Sound> querySoundsFromLocal();

    /** Loads the tap sounds of the content server; the callback gets a Sound whose sound_list holds them. */
    void querySoundsFromServer(Callback<Sound> callback);
}
