package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A key-click sound: the built-in ones, the current theme's sound (type 4), an installed sound pack
 * (pkgName is its package) or a downloaded sound (type 5, unpacked under its name).
 */
public class Sound implements Serializable, Parcelable {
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
    // The server's reply to the sound list query is a Sound holding the list.
    public ArrayList<Sound> sound_list;

    public Sound() {
    }

    protected Sound(Parcel in) {
        key = in.readString();
        name = in.readString();
        type = in.readInt();
        pkgName = in.readString();
        icon = in.readString();
        preview = in.readString();
        download_url = in.readString();
        vip_status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeString(download_url);
        dest.writeInt(vip_status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };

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
