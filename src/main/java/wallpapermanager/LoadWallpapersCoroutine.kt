package wallpapermanager

import com.bralerix.data.model.wallpaper.WallpaperManagerItemKt
import com.bralerix.data.source.local.WallpapersLocalDataSource

/** Loads the wallpapers the user set or unlocked (history.json) into the "my wallpapers" list. */
class LoadWallpapersCoroutine(private val viewModel: WallpaperManagerViewModel) {
    suspend operator fun invoke() {
        val items = WallpaperManagerItemKt.toManagerItems(WallpapersLocalDataSource.getWallpapers())
        viewModel.items.value = items
        viewModel.emptyFlag.value = items.isEmpty()
    }
}
