package app.tortaren

import cl.i0_2
import kotlinx.coroutines.withContext

suspend fun BackgroundViewModel.fetchBackground() {
    layoutItemsLiveData.value =
        withContext(i0_2.a) { ParseBackgroundCoroutine(this@fetchBackground) }
}
