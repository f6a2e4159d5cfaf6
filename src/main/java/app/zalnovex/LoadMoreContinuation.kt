/*
 * Appends the next page of themes to the view model's list and clears isLoadingMore once done.
 * LoadMoreContinuation wraps the same call as a coroutine block that Java code can launch.
 */
package app.zalnovex

import com.bralerix.data.model.LoadingItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import com.bralerix.data.model.ItemKt

internal suspend fun ThemeListViewModel.loadMore() {
    val response = fetchThemes()
    val list = items.value
    // On a null or empty list nothing is published and page stays. isLoadingMore is still reset
    // below.
    if (!list.isNullOrEmpty()) {
        // Drops the first LoadingItem footer, so the published list has no loading row either way.
        val results = (list - LoadingItem).toMutableList()
        if (response.themes.isNullOrEmpty()){
            this.hasMore = false
            items.value = results
        }else {
            this.hasMore = true
            insertItemsWithAds(results, ItemKt.toThemeItems(response.themes))
            items.value = results
            page++
        }
    }
    isLoadingMore = false
}

/** loadMore() as the coroutine block SetupActionRunnable launches from Java in the view model's scope. */
class LoadMoreContinuation(private val viewModel: ThemeListViewModel, completion: Continuation<Unit>?) :
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        @Suppress("UNCHECKED_CAST")
        return (suspend { viewModel.loadMore() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
