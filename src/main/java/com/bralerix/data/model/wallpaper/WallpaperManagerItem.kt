/*
 * Pairs a Wallpaper with a mutable hasDelete flag that starts as false.
 */
package com.bralerix.data.model.wallpaper

data class WallpaperManagerItem(
    val wallpaper: Wallpaper,
    var hasDelete: Boolean = false
)
