package com.bralerix.tortaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One DIY background choice: a preset image (url "background", its "thumbnail"), or an action tile
 * (iconRes: the camera or gallery icon). type: 0 image, 1 camera, 2 gallery.
 */
@Keep
public class Background implements Parcelable {
    public int id;
    public String background;
    public String thumbnail;
    public int iconRes;
    public int type;

    public Background(String background, String thumbnail, int iconRes) {
        this(background, thumbnail, iconRes, 0);
    }

    public Background(String background, String thumbnail, int iconRes, int type) {
        this.background = background;
        this.thumbnail = thumbnail;
        this.iconRes = iconRes;
        this.type = type;
    }

    protected Background(Parcel in) {
        id = in.readInt();
        background = in.readString();
        thumbnail = in.readString();
        iconRes = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(background);
        dest.writeString(thumbnail);
        dest.writeInt(iconRes);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Background> CREATOR = new Creator<Background>() {
        @Override
        public Background createFromParcel(Parcel in) {
            return new Background(in);
        }

        @Override
        public Background[] newArray(int size) {
            return new Background[size];
        }
    };
}
