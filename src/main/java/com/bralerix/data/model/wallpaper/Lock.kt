/*
 * Carries an integer lock type and passes it through a Parcel as a single int. The companion acts
 * as CREATOR and also holds the named type constants.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Lock(val type: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lock> {
        /**
         * Nothing checks that type matches one of these constants, so any int is stored and
         * parceled unchanged.
         */
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1

        override fun createFromParcel(parcel: Parcel): Lock {
            return Lock(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Lock?> {
            return arrayOfNulls(size)
        }
    }
}
