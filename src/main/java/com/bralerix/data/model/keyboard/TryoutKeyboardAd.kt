/*
 * Wraps an optional ViewAd as a Multiple whose view type is always 1, even when ad is null.
 */
package com.bralerix.data.model.keyboard

import ad.cache.ViewAd
import com.bralerix.data.model.Multiple

data class TryoutKeyboardAd(
    val ad: ViewAd?
) : Multiple {
    override val viewType: Int
        get() = 1
}
