/*
 * Keeps a mutable unlocked type and parcels it as a single int, which the CREATOR companion
 * restores.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class State(var unlockedType: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unlockedType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State {
            return State(parcel.readInt())
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }
}
