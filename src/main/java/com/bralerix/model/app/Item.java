package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/** A theme as the pages hand it to each other (key_item): its key, name, package, preview image and download url. */
public class Item implements Parcelable {
    public String key;
    public String name;
    public String pkgName;
    public String image;
    public String url;

    public Item() {
    }

    protected Item(Parcel in) {
        key = in.readString();
        name = in.readString();
        pkgName = in.readString();
        image = in.readString();
        url = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeString(image);
        dest.writeString(url);
    }
}
