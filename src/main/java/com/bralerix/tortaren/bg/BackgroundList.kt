/*
 * Wraps a list of background groups so it can travel in a Parcel. The writer puts the count first
 * and then each group, and the private constructor reads them back in that order.
 */
package com.bralerix.tortaren.bg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.tortaren.model.BackgroundGroup

@Keep
data class BackgroundList(val backgroundList: List<BackgroundGroup>) : Parcelable {
    /**
     * readParcelable returns nullable elements, so the rebuilt list is cast to the non-null type
     * the primary constructor expects.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(parcel.readInt().let { size ->
        ArrayList<BackgroundGroup?>(size).apply {
            repeat(size) {
                add(parcel.readParcelable<BackgroundGroup>(BackgroundList::class.java.classLoader))
            }
        }
    } as List<BackgroundGroup>)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundList.size)
        backgroundList.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BackgroundList> {
        override fun createFromParcel(parcel: Parcel) = BackgroundList(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BackgroundList>(size)
    }
}
