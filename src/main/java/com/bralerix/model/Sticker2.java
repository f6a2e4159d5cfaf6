package com.bralerix.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;

// One sticker of a sticker group: its key, name and its image as GIF and as WebP.
public class Sticker2 implements Parcelable {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public Image image;
    @SerializedName("im_webp")
    public Image im_webp;

    public Sticker2() {
    }

    protected Sticker2(Parcel in) {
        key = in.readString();
        name = in.readString();
        image = in.readParcelable(Image.class.getClassLoader());
        im_webp = in.readParcelable(Image.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(im_webp, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sticker2)) {
            return false;
        }
        Sticker2 other = (Sticker2) o;
        return key != null ? key.equals(other.key) : other.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    public static final Creator<Sticker2> CREATOR = new Creator<Sticker2>() {
        @Override
        public Sticker2 createFromParcel(Parcel in) {
            return new Sticker2(in);
        }

        @Override
        public Sticker2[] newArray(int size) {
            return new Sticker2[size];
        }
    };

    // An image file of a sticker on the server.
    public static class Image implements Parcelable {
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("size")
        public long size;

        public Image() {
        }

        protected Image(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
            size = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeLong(size);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }

    // A sticker pack: key, name, icon, its stickers, and whether it is locked in the store.
    public static class StickerGroup implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("stickers")
        public List<Sticker2> stickers;
        @SerializedName("locked")
        public boolean locked;

        public StickerGroup() {
        }

        protected StickerGroup(Parcel in) {
            key = in.readString();
            name = in.readString();
            icon = in.readString();
            stickers = in.createTypedArrayList(Sticker2.CREATOR);
            locked = in.readByte() != 0;
        }

        // A locked group stays locked until it was unlocked once (remembered under its key).
        public boolean needLock() {
            if (!locked) {
                return false;
            }
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return true;
            }
            return context.getSharedPreferences("sticker2_store_base_shared_pref", 0).getBoolean(String.valueOf(key), true);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeTypedList(stickers);
            dest.writeByte((byte) (locked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StickerGroup)) {
                return false;
            }
            StickerGroup other = (StickerGroup) o;
            return key != null ? key.equals(other.key) : other.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "StickerGroup{key=" + key + ", name=" + name + ", locked=" + locked + ", stickers=" + (stickers == null ? 0 : stickers.size()) + '}';
        }

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel in) {
                return new StickerGroup(in);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
    }

    // One page of sticker groups from the server; pageNum is the page after this one (-1: no more).
    public static class Stickers {
        @SerializedName("stickers")
        public List<StickerGroup> stickers = new ArrayList<>();
        @SerializedName("pageNum")
        public int pageNum;

        public StickerGroup getTargetStickerGroup(int index) {
            if (stickers == null || index < 0 || index >= stickers.size()) {
                return null;
            }
            return stickers.get(index);
        }
    }

    // The server's answer to an upload: where each uploaded sticker now lives.
    public static class UploadStickers {
        @SerializedName("list")
        public List<UploadStickerInfo> uploadStickerInfos;
    }

    public static class UploadStickerInfo {
        @SerializedName("url")
        public String url;
        @SerializedName("size")
        public long size;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
        @SerializedName("md5")
        public String md5;
    }
}
