package com.bralerix.data.model.wallpaper

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Lock(val type: Int) : Parcelable {
    companion object {
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1
    }
}
