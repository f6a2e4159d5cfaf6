package com.bralerix.data.model

/** The spinner row at the end of a list while its next page loads. */
object LoadingItem : Item
