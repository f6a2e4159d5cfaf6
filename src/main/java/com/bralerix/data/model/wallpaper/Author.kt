/*
 * Stores an author name and moves it through an Android Parcel as one string. writeToParcel writes
 * the name, and the CREATOR companion reads it back in the same order.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Author(val name: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            // If the parcel yields a null string, the !! throws, because name cannot be null.
            return Author(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}
