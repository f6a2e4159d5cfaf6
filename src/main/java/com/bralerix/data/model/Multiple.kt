package com.bralerix.data.model

/** A list entry that names the view type it is shown with. */
interface Multiple {
    val viewType: Int
}
