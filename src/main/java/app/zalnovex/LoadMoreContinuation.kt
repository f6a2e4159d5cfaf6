package app.zalnovex

import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.toThemeItems

internal suspend fun ThemeListViewModel.loadMore() {
    val response = fetchThemes()
    val list = items.value
    if (!list.isNullOrEmpty()) {
        val results = (list - LoadingItem).toMutableList()
        if (response.themes.isNullOrEmpty()){
            this.hasMore = false
            items.value = results
        }else {
            this.hasMore = true
            insertItemsWithAds(results, response.themes.toThemeItems())
            items.value = results
            page++
        }
    }
    isLoadingMore = false
}
