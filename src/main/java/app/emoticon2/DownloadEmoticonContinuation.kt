package app.emoticon2

import com.bralerix.event.app.EventLogger
import kotlinx.coroutines.delay
import pb.AppContextHolder

suspend fun EmoticonContentViewModel.downloadEmoticon() {
    status = STATE_DOWNLOADING
    updateState()   //show downloading
    AppContextHolder.getInstance().onDownloadEmoticon()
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
        status = STATE_ADD
        updateState()//show added
    }
}
