package com.bralerix.data.model

/** The tile of the app's built-in wallpaper (the theme's own picture) at the top of the wallpaper list. */
object InternalWallpaperItem : Item
