package com.bralerix.zallerio.model

import adapter.ListItem

data class ZalleRioBarItem(
    val viewType: Int,
    val zalleRioRes: ZalleRioResouce? = null
) : ListItem {
    override val itemType: Int
        get() = viewType

    override fun toString(): String {
        return "ZalleRioBarItem(viewType=$viewType, zalleRioRes=$zalleRioRes, itemType=$itemType)"
    }
}
