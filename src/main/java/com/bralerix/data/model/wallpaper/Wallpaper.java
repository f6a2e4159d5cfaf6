package com.bralerix.data.model.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A wallpaper: its key, title, picture, thumbnail, author, lock and the user's unlock state (kept in history.json). */
@Keep
public final class Wallpaper implements Parcelable {
    private final String key;
    private final String title;
    private final WallpaperContent content;
    private final String thumbUrl;
    private final Author author;
    private final Lock lock;
    private final State state;

    public Wallpaper(String key, String title, WallpaperContent content, String thumbUrl, Author author, Lock lock,
                     State state) {
        this.key = key;
        this.title = title;
        this.content = content;
        this.thumbUrl = thumbUrl;
        this.author = author;
        this.lock = lock;
        this.state = state;
    }

    // state left out (mask bit 64): not unlocked yet
    public Wallpaper(String key, String title, WallpaperContent content, String thumbUrl, Author author, Lock lock,
                     State state, int mask, DefaultConstructorMarker marker) {
        this(key, title, content, thumbUrl, author, lock, (mask & 64) != 0 ? new State(0) : state);
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final WallpaperContent getContent() {
        return content;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final Author getAuthor() {
        return author;
    }

    public final Lock getLock() {
        return lock;
    }

    public final State getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(title);
        parcel.writeParcelable(content, flags);
        parcel.writeString(thumbUrl);
        parcel.writeParcelable(author, flags);
        parcel.writeParcelable(lock, flags);
        parcel.writeParcelable(state, flags);
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel parcel) {
            ClassLoader loader = Wallpaper.class.getClassLoader();
            String key = parcel.readString();
            String title = parcel.readString();
            WallpaperContent content = parcel.readParcelable(loader);
            String thumbUrl = parcel.readString();
            Author author = parcel.readParcelable(loader);
            Lock lock = parcel.readParcelable(loader);
            State state = parcel.readParcelable(loader);
            return new Wallpaper(key, title, content, thumbUrl, author, lock, state);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Wallpaper)) {
            return false;
        }
        Wallpaper other = (Wallpaper) obj;
        return Objects.equals(key, other.key) && Objects.equals(title, other.title)
                && Objects.equals(content, other.content) && Objects.equals(thumbUrl, other.thumbUrl)
                && Objects.equals(author, other.author) && Objects.equals(lock, other.lock)
                && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, title, content, thumbUrl, author, lock, state);
    }

    @Override
    public String toString() {
        return "Wallpaper(key=" + key + ", title=" + title + ", content=" + content + ", thumbUrl=" + thumbUrl
                + ", author=" + author + ", lock=" + lock + ", state=" + state + ')';
    }
}
