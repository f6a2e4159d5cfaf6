/*
 * Fetches a page of wallpapers from the remote source and copies onto the fetched items the state
 * of locally saved wallpapers, matched by key.
 */
package app.wallpaper.repository

import api.client.ApiServices
import api.client.WallpapersRemoteDataSource
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.model.wallpaper.StateKt
import com.bralerix.data.source.local.WallpapersLocalDataSource

object WallpaperRepository {
    /** The content server's theme services, shared by the theme lists. */
    val apiServices: ApiServices by lazy { ApiServices() }

    suspend fun getWallpapers(query: String?, page: Int): WallpaperData? {
        val wallpaperData = WallpapersRemoteDataSource.getWallpapers(query, page)
        // A null remote result returns null before local storage is read.
        wallpaperData ?: return null
        val savedWallpapers = WallpapersLocalDataSource.getWallpapers()
        // With nothing saved, the remote data is returned unchanged.
        if (savedWallpapers.isEmpty()) return wallpaperData
        // the message lambda is created but never invoked
        val unlockedMessage = { "unlocked ${savedWallpapers.map { it.key }}" }
        // Each fetched item in every section takes the state of the first saved wallpaper with the
        // same key. For example, a saved entry with key k sets the state of every fetched item
        // with key k. Items with no match keep their state.
        wallpaperData.sections.forEach { it.items.forEach { wallpaper ->
            savedWallpapers.firstOrNull { wallpaper.key == it.key }?.let {
                StateKt.set(wallpaper.state, it.state)
            }
        } }
        return wallpaperData
    }
}
