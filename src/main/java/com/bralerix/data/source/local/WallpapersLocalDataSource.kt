package com.bralerix.data.source.local

import app.wallpaper3.WallpaperLocalSource
import com.bralerix.data.model.wallpaper.Wallpaper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The wallpapers the user set or unlocked (files/history.json), as suspend calls over WallpaperLocalSource. */
object WallpapersLocalDataSource {

    suspend fun getWallpapers(): List<Wallpaper> = WallpaperLocalSource.INSTANCE.getWallpapers()

    suspend fun saveWallpaper(wallpaper: Wallpaper) {
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> WallpaperLocalSource.saveWallpaper(wallpaper, cont) }
    }
}
