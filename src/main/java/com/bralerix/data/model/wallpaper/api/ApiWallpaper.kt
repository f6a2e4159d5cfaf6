/*
 * Carries one wallpaper entry (key, title, content, thumbnail URL, author, lock) so Android can
 * pass it between components in a Parcel. writeToParcel and the private Parcel constructor must
 * keep the same field order, because the Parcel stores values in sequence with no field names.
 */
package com.bralerix.data.model.wallpaper.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.data.model.wallpaper.Author
import com.bralerix.data.model.wallpaper.Lock
import com.bralerix.data.model.wallpaper.WallpaperContent

@Keep
data class ApiWallpaper(
    val key: String?,
    val title: String?,
    val content: WallpaperContent?,
    val thumbUrl: String?,
    val author: Author?,
    val lock: Lock?
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; each nullable nested object follows an int flag where
     * 0 means null, so changing the order on one side only would misread every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WallpaperContent.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Author.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        parcel.writeString(thumbUrl)
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it when rebuilding single instances
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ApiWallpaper> {
        override fun createFromParcel(parcel: Parcel): ApiWallpaper {
            return ApiWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<ApiWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
