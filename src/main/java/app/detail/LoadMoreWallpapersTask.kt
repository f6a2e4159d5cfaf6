package app.detail

import app.wallpaper.repository.WallpaperRepository
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.ItemKt
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App

class LoadMoreWallpapersTask(
    private val viewModel: ItemListViewModel,
) {

    suspend fun execute() {
        // Calling the api
        val from = App.getContext().getString(R.string.page_wallpapers_details)
        val result = WallpaperRepository.getWallpapers(from, viewModel.pageIndex)

        // Get data from live data, create new mutable data
        val items: List<Item> = viewModel.itemsLiveData.value ?: return

        // Filter data before continue
        val mutableItems = (items - LoadingItem).toMutableList()

        if (result == null) {
            // Update state
            viewModel.canLoadMore = false
        } else {
            // Extract content to new data set
            val flattenItems = mutableListOf<Wallpaper>().also {
                result.sections.forEach { section ->
                    it.addAll(section.items)
                }
            }
            val nextItems = ItemKt.toItems(flattenItems)

            // Update new data
            mutableItems.addAll(nextItems)
            // Update state
            viewModel.canLoadMore = result.offset != -1
            viewModel.pageIndex = result.offset
        }

        // Post live data
        viewModel.itemsLiveData.value = mutableItems
        viewModel.isLoading = false
    }
}
