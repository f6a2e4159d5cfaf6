/*
 * Holds the paged theme list for a keyword as LiveData and mixes ad rows into it. loadInitial
 * resets page to 1 and fills items. loadMore uses the same fetchThemes and insertItemsWithAds to
 * append later pages. Each successful non-empty load moves page up by one.
 */
package app.zalnovex

import ad.cache.ViewAd
import ad.loader2.AdLoaderRegistry
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.client.GetCategoryThemesCoroutine
import app.wallpaper.repository.WallpaperRepository
import kotlinx.coroutines.Dispatchers
import com.bralerix.data.model.AdPlaceholderItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemeItem
import com.bralerix.data.model.ThemeList
import com.bralerix.data.model.ItemKt
import debug.AdDebugConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeListViewModel : ViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    @JvmField val loadingStateView = loadingState
    @JvmField val emptyState = MutableLiveData<Boolean>()
    //First-page is empty or not
    @JvmField val emptyStateView = emptyState
    @JvmField val items = MutableLiveData<List<Item>>()
    @JvmField val itemsView = items
    @JvmField var isLoading = false
    @JvmField var isLoadingMore = false
    @JvmField var keyword: String = ""
    /**
     * true : when the last load-more response is not empty
     * false: when the last load-more response is empty
     */
    @JvmField var hasMore: Boolean = true
    @JvmField var page = 1


    //-----------------------codes for call loadInitial-------------------
    override fun  onCleared() {
        page = 1
        super.onCleared()
    }
    /**
     * While a load runs, the isLoading guard makes repeat calls return at once. An empty first
     * page only sets emptyState and leaves items untouched.
     */
    fun loadInitial() {
        if (isLoading) return
        isLoading = true
        loadingState.value = true
        page = 1

        viewModelScope.launch {
            val response = fetchThemes()
            if(response.themes.isNullOrEmpty()){
                this@ThemeListViewModel.emptyState.value = true
            } else {
                val results = mutableListOf<Item>()
                insertItemsWithAds(results, ItemKt.toThemeItems(response.themes))
                items.value = results
                //update page after load successfully
                page++

            }
            loadingState.value = false
            isLoading = false
        }
    }
    suspend fun fetchThemes(): ThemeList {
        // keyword and page are read before switching dispatchers
        val currentKeyword = keyword
        val currentPage = page
        val apiServices = WallpaperRepository.apiServices
        return withContext(Dispatchers.IO) {
            // Asks for 20 themes of page currentPage on Dispatchers.IO. The result comes back on
            // the caller's dispatcher.
            GetCategoryThemesCoroutine(
                apiServices,
                currentKeyword,
                currentPage,
                20
            )
        }
    }


    fun insertItemsWithAds(
        results: MutableList<Item>,
        themeItems: List<ThemeItem>
    ) {
        // Existing counts carry the positions and the ad budget across pages. The whole list holds
        // at most 5 ad rows.
        val themeItemCount = results.count { it is ThemeItem }
        val adCount = results.count { it is NativeAdItem || it is AdPlaceholderItem }
        var adLimit = 5 - adCount
        themeItems.forEachIndexed { index, item ->
            results.add(item)
            val n =  index + themeItemCount + 1 // position of themeItem
            // Example: page one with 20 themes puts ads after n = 2, 8, 14 and 20. Page two starts
            // at themeItemCount 20 with adLimit 1. Its one ad goes after n = 26.
            if (adLimit > 0 && n >= 2 && (n - 2) % 6 == 0) {
                //ads will insert from 2nd position
                val adContainer = AdLoaderRegistry.instance.findConfig("native")?.ad
                val viewAd = if (adContainer != null) {
                    (adContainer as? ViewAd)
                    ?: run {
                        if (AdDebugConfig.enabled) {
                            Log.w(AdDebugConfig.tag, "ads from native should be shown with show()")
                        }
                        // not support ads.show()
                        null
                    }
                } else {
                    null
                }
                // When no ViewAd is found, a placeholder row takes the slot and still uses up one
                // ad from the budget.
                if (viewAd != null) {
                    results.add(NativeAdItem(viewAd))
                } else {
                    results.add(AdPlaceholderItem)
                }
                adLimit--
            }
        }
    }

}
