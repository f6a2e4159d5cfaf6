package com.kika.kikaguide.moduleBussiness.sound;

/** The "kika_sound" service of the Kika module system. */
public interface SoundService {
    void setFileNames(String[] fileNames);
}
