package com.bralerix.data.model.wallpaper

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class State(var unlockedType: Int) : Parcelable
