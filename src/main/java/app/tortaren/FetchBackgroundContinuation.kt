package app.tortaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BackgroundViewModel.fetchBackground() {
    layoutItemsLiveData.value =
        withContext(Dispatchers.Default) { ParseBackgroundCoroutine(this@fetchBackground) }
}
