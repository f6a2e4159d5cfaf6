/*
 * Multi-type adapter entry whose itemType is its viewType, with mutable icon and background
 * drawable ids (default 0) and an isBgColor flag.
 */
package com.bralerix.zallerio.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import androidx.annotation.DrawableRes

data class ZalleRioBarActionItem(
    val viewType: Int
) : MultiItemEntity {
    override val itemType: Int
        get() = viewType

    /**
     * Body properties are left out of the data-class equals and hashCode, which compare viewType
     * only.
     */
    @DrawableRes
    var iconResId = 0

    @DrawableRes
    var bgResId = 0
    var isBgColor = false

    override fun toString(): String {
        return "ZalleRioBarActionItem(viewType=$viewType, bgResId=$bgResId, iconResId=$iconResId, isBgColor=$isBgColor)"
    }
}
