/*
 * Wraps a Wallpaper that may be null as an Item entry.
 */
package com.bralerix.data.model.wallpaper

import com.bralerix.data.model.Item

data class WallpaperPreviewItem(val wallpaper: Wallpaper?) : Item
