package com.kika.kikaguide.moduleBussiness.font;

/** The "kika_font" service of the Kika module system. */
public interface FontService {
    void setFileNames(String[] fileNames);
}
