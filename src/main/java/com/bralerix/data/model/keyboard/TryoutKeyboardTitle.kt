/*
 * Pairs a view type chosen by the caller with a time string as a Multiple.
 */
package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Multiple

data class TryoutKeyboardTitle(
    override val viewType: Int,
    val time: String
) : Multiple
