/*
 * Runs the background-layout parse on Dispatchers.Default, then sets its result, cast unchecked to
 * List<BackgroundLayoutItem>, on layoutItemsLiveData in the caller's context.
 */
package app.tortaren

import com.bralerix.tortaren.model.BackgroundLayoutItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun TortaRenViewModel.fetchBackground() {
    layoutItemsLiveData.value =
        withContext(Dispatchers.Default) { ParseBackgroundCoroutine(this@fetchBackground, null).invokeSuspend(Unit) as List<BackgroundLayoutItem> }
}
