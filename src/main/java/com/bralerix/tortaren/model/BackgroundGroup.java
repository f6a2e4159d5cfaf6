package com.bralerix.tortaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** A titled group of DIY backgrounds (remote config "theme_creator_background"). */
@Keep
public class BackgroundGroup implements Parcelable {
    public String title;
    public List<Background> resources;

    public BackgroundGroup(String title, List<Background> resources) {
        this.title = title;
        this.resources = resources;
    }

    protected BackgroundGroup(Parcel in) {
        title = in.readString();
        resources = in.createTypedArrayList(Background.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(resources == null ? new ArrayList<Background>() : resources);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BackgroundGroup> CREATOR = new Creator<BackgroundGroup>() {
        @Override
        public BackgroundGroup createFromParcel(Parcel in) {
            return new BackgroundGroup(in);
        }

        @Override
        public BackgroundGroup[] newArray(int size) {
            return new BackgroundGroup[size];
        }
    };
}
