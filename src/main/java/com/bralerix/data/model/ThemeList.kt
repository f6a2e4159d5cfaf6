package com.bralerix.data.model

import androidx.annotation.Keep
import h8.b

@Keep
data class ThemeList(
    @b("theme_list")
    val themes: List<Theme>?
) {
    companion object {
        val EMPTY = ThemeList(null)
    }
}
