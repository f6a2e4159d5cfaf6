/*
 * Multi-type adapter entry whose itemType mirrors viewType and which may hold a ZalleRioResouce;
 * toString also prints itemType, always equal to viewType.
 */
package com.bralerix.zallerio.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ZalleRioBarItem(
    val viewType: Int,
    val zalleRioRes: ZalleRioResouce? = null
) : MultiItemEntity {
    override val itemType: Int
        get() = viewType

    override fun toString(): String {
        return "ZalleRioBarItem(viewType=$viewType, zalleRioRes=$zalleRioRes, itemType=$itemType)"
    }
}
