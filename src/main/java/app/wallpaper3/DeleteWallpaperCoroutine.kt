/*
 * Removes one wallpaper, matched by key, from the locally saved list and writes the shorter list
 * back on Dispatchers.IO.
 */
package app.wallpaper3

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.source.local.WallpapersLocalDataSource
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteWallpaperCoroutine(private val wallpaper: Wallpaper) {
    suspend operator fun invoke() {
        val savedWallpapers = WallpapersLocalDataSource.getWallpapers()
        // An empty saved list leaves nothing to remove, so nothing is written.
        if (savedWallpapers.isEmpty()) return
        val newSavedWallpapers = savedWallpapers.toMutableList()
        // Drops every entry with this key, duplicates included; if none match, the unchanged list
        // is still written.
        newSavedWallpapers.removeAll { it.key == wallpaper.key }
        withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> SaveWallpapersContinuation(newSavedWallpapers, cont).invoke(this, cont) } }
    }
}
