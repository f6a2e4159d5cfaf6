/*
 * When invoked, saves the given wallpaper through the local data source's saveWallpaper.
 */
package app.wallpaper3

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.source.local.WallpapersLocalDataSource

class UnlockWallpaperCoroutine(private val wallpaper: Wallpaper) {
    suspend operator fun invoke() { WallpapersLocalDataSource.saveWallpaper(wallpaper) }
}
