/*
 * Wraps a Theme as an Item; EMPTY wraps Theme.EMPTY and is static for Java.
 */
package com.bralerix.data.model

data class ThemeItem(val theme: Theme) : Item {
    companion object {
        @JvmStatic
        val EMPTY = ThemeItem(Theme.EMPTY)
    }
}
