package com.bralerix.zallerio.model

import adapter.ListItem
import androidx.annotation.DrawableRes

data class ZalleRioBarActionItem(
    val viewType: Int
) : ListItem {
    override val itemType: Int
        get() = viewType

    @DrawableRes
    var iconResId = 0

    @DrawableRes
    var bgResId = 0
    var isBgColor = false

    override fun toString(): String {
        return "ZalleRioBarActionItem(viewType=$viewType, bgResId=$bgResId, iconResId=$iconResId, isBgColor=$isBgColor)"
    }
}
