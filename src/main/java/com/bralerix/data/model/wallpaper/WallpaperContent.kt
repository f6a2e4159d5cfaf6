/*
 * Holds one image URL and passes it through a Parcel as a single string.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WallpaperContent(val imageUrl: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperContent> {
        override fun createFromParcel(parcel: Parcel): WallpaperContent {
            // A null string read from the parcel throws here because imageUrl cannot be null. The
            // read order must match writeToParcel.
            return WallpaperContent(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WallpaperContent?> {
            return arrayOfNulls(size)
        }
    }
}
