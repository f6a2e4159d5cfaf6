package com.bralerix.data.model

/** One entry of a list the pages show (a theme, a wallpaper, an ad, a title...); each kind is its own class. */
interface Item
