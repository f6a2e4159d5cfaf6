/*
 * Loads the first page of wallpapers and merges it into the view model's item list. It fetches the
 * page for the current pageIndex, then copies the existing items without the loading entry. A
 * cached native ad replaces the first ad placeholder; if there is none, loadingState is raised
 * instead. It then appends an optional title and the page's items, publishes the list, and clears
 * initialized.
 */
package app.detail

import ad.cache.ViewAd
import debug.AdDebugConfig
import ad.loader2.AdLoaderRegistry
import android.util.Log
import app.wallpaper.repository.WallpaperRepository
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.data.model.AdPlaceholderItem
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.ItemKt
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App

class LoadInitialWallpapersTask(
    private val viewModel: ItemListViewModel
) {

    suspend fun execute() {
        // Get wallpaper data
        val from = App.getContext().getString(R.string.page_wallpapers_details)
        // The fetch runs before the live data is checked, so if itemsLiveData is null the fetched
        // page is dropped and pageIndex stays unchanged.
        val result = WallpaperRepository.getWallpapers(from, viewModel.pageIndex)

        // Get data from view model and create a mutable copy of it
        val viewModelData = viewModel.itemsLiveData.value ?: return
        // Every LoadingItem is removed, and the copy is made so the list held by the live data is
        // never mutated in place.
        val itemsContainer = viewModelData.filterNot { it == LoadingItem }.toMutableList()

        // Handle if the ad is cached
        val config = AdLoaderRegistry.instance.findConfig("native2")
        val ad = config?.getAd()
            ?.let {
                // Only a ViewAd can be embedded as a list item; any other ad type is discarded
                // here and treated as no ad.
                if (it is ViewAd) {
                    it
                } else {
                    if (AdDebugConfig.enabled) {
                        Log.w(AdDebugConfig.tag, "ads from native2 should be shown with show()")
                    }
                    null
                }
            }
        if (ad == null) {
            viewModel.loadingState.value = true
        } else {
            // Only the first AdPlaceholderItem is replaced; if the list has none, the ad is not
            // shown.
            val ix = itemsContainer.indexOf(AdPlaceholderItem)
            if (ix != -1) {
                itemsContainer[ix] = NativeAdItem(ad)
            }
        }

        if (result != null) {
            // Update next page to load
            viewModel.pageIndex = result.offset

            // Convert wallpapers of all sections to list items
            val flattenSections = mutableListOf<Wallpaper>().also {
                // Sections are concatenated in order, so items keep their order but lose section
                // boundaries.
                result.sections.forEach { section -> it.addAll(section.items) }
            }
            val immutableItemsSet = ItemKt.toItems(flattenSections)

            // Append title before the content
            if (!result.title.isNullOrEmpty()) {
                val title = TitleItem(result.title, true)
                // The title goes after the existing items and before this page's items.
                itemsContainer.add(title)
            }

            // Append content data
            itemsContainer.addAll(immutableItemsSet)
        }

        // Update state
        viewModel.itemsLiveData.value = itemsContainer
        viewModel.initialized = false
    }
}
