package com.kika.kikaguide.moduleBussiness.sound.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A key-click sound: the built-in ones, the current theme's sound (type 4), an installed sound pack
 * (pkgName is its package) or a downloaded sound (type 5, unpacked under its name).
 */
public class Sound implements Serializable {
    public String key;
    public String name;
    public int type;
    public String pkgName;
    public String icon;
    public String preview;
    public String download_url;
    public int vip_status;
    public transient boolean isDownloading;
    public transient int progress;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sound)) {
            return false;
        }
        Sound other = (Sound) o;
        return type == other.type && TextUtils.equals(name, other.name) && TextUtils.equals(pkgName, other.pkgName);
    }

    @Override
    public int hashCode() {
        return (type * 31 + (name == null ? 0 : name.hashCode())) * 31 + (pkgName == null ? 0 : pkgName.hashCode());
    }
}
