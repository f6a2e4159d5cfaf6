package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The author of a server theme, with the key of the designer's page. */
public class Designer implements Parcelable, Serializable {
    public String key;
    public String name;
    public String icon;

    public Designer() {
    }

    protected Designer(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel in) {
            return new Designer(in);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
