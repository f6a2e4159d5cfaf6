package app.emoticon2

import com.bralerix.event.app.EventLogger
import kotlinx.coroutines.delay
import appcontext.AppContextHolder
import app.common.FileUtils
import app.emoticon.EmoticonCache
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity

suspend fun EmoticonDetailViewModel.downloadEmoticon() {
    status = statusDownloading
    updateState()   //show downloading
    AppContextHolder.getInstance().getContext()
    EventLogger.logEvent("cylenor","download","event", null)

    run downloadAction@{
        var current = 0
        repeat(3) {//模拟下载
            delay(600)
            (current..current + 33).random().let {
                current = it
                progress.value = it
            }
        }

        //下载结束
        progress.value = 100
        status = statusAdd
        emoticon?.let { saveEmoticon(it) }
        updateState()//show added
    }
}

// Keeps the added emoticon set: a built-in set by its key, a server set also as a file under its key.
private fun saveEmoticon(entity: EmoticonEntity) {
    val key = entity.title?.uppercase() ?: return
    if (entity.isResData) {
        EmoticonCache.addKey(key, true)
    } else {
        FileUtils.writeString(AppContextHolder.getInstance().getContext(), key, LoganSquare.serialize(entity))
        EmoticonCache.addKey(key, false)
    }
}
