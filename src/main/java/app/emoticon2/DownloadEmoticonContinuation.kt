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

// Keeps the added emoticon set (type 1 = added) among the added keys: a built-in set by its upper-case key, which
// leaves the removed ones (emoticon_res_keys); a server set by its title, and as a file under its upper-case key.
private fun saveEmoticon(entity: EmoticonEntity) {
    val title = entity.title ?: return
    val key = title.uppercase()
    entity.type = 1
    if (entity.isResData) {
        EmoticonCache.loadKeys(true)?.let { if (it.remove(key)) EmoticonCache.saveKeys(it, true) }
        EmoticonCache.addKey(key, false)
    } else {
        FileUtils.writeString(AppContextHolder.getInstance().getContext(), key, LoganSquare.serialize(entity))
        EmoticonCache.addKey(title, false)
    }
}
