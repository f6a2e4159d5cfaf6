/*
 * Wraps one section's non-null list of wallpaper entries.
 */
package com.bralerix.data.model.wallpaper.api

import androidx.annotation.Keep

@Keep
data class ApiWallpaperSection(
    val items: List<ApiWallpaper>
)
