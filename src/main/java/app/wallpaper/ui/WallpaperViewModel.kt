package app.wallpaper.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wallpaper.repository.WallpaperRepository
import com.bralerix.data.model.AdPlaceholderItem
import com.bralerix.data.model.InternalWallpaperItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.ItemKt
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.StateKt
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.source.local.WallpapersLocalDataSource
import com.ikeyboard.theme.crystal.diamonds.R
import kotlinx.coroutines.launch

/** The wallpaper tab's list: the built-in wallpaper, then the server's pages (titles, wallpapers, ad places). */
class WallpaperViewModel(application: Application) : AndroidViewModel(application) {

    val items = MutableLiveData<List<Item>>()
    // positions whose wallpaper changed its unlock state
    val changed = MutableLiveData<List<Int>>()

    var pageIndex = 0
    var canLoadMore = true
    var isLoading = false

    private val query: String
        get() = getApplication<Application>().getString(R.string.page_wallpapers)

    fun loadInitial() {
        if (isLoading) return
        isLoading = true
        items.value = listOf(InternalWallpaperItem, LoadingItem)
        viewModelScope.launch {
            val result = WallpaperRepository.getWallpapers(query, 0)
            val list = mutableListOf<Item>(InternalWallpaperItem)
            if (result == null) {
                canLoadMore = false
            } else {
                list.addAll(toItems(result))
                pageIndex = result.offset
                canLoadMore = result.offset != -1
            }
            items.value = list
            isLoading = false
        }
    }

    fun loadMore() {
        if (isLoading || !canLoadMore) return
        val current = items.value ?: return
        isLoading = true
        items.value = current + LoadingItem
        viewModelScope.launch {
            val result = WallpaperRepository.getWallpapers(query, pageIndex)
            val list = (items.value ?: current).filterNot { it == LoadingItem }.toMutableList()
            if (result == null) {
                canLoadMore = false
            } else {
                list.addAll(toItems(result))
                canLoadMore = result.offset != -1
                pageIndex = result.offset
            }
            items.value = list
            isLoading = false
        }
    }

    /** Copies unlocks made elsewhere (the detail page) onto the listed wallpapers. */
    fun refreshStates() {
        val current = items.value ?: return
        viewModelScope.launch {
            val saved = WallpapersLocalDataSource.getWallpapers()
            val positions = mutableListOf<Int>()
            current.forEachIndexed { index, item ->
                if (item is WallpaperItem) {
                    val savedWallpaper = saved.firstOrNull { it.key == item.wallpaper.key }
                    if (savedWallpaper != null && savedWallpaper.state.unlockedType != item.wallpaper.state.unlockedType) {
                        StateKt.set(item.wallpaper.state, savedWallpaper.state)
                        positions.add(index)
                    }
                }
            }
            if (positions.isNotEmpty()) changed.value = positions
        }
    }

    private fun toItems(data: WallpaperData): List<Item> {
        val list = mutableListOf<Item>()
        val title = data.title
        if (!title.isNullOrEmpty()) list.add(TitleItem(title, false))
        data.sections.forEach { section ->
            list.addAll(ItemKt.toItems(section.items))
            list.add(AdPlaceholderItem)
        }
        return list
    }
}
