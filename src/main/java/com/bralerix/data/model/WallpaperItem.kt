/*
 * Wraps a Wallpaper as an Item, in the same way ThemeItem wraps a Theme.
 */
package com.bralerix.data.model

import com.bralerix.data.model.wallpaper.Wallpaper

data class WallpaperItem(val wallpaper: Wallpaper) : Item
