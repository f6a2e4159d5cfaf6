/*
 * Handles a tap on the gallery entry: it calls launchPicker(1) at once, with no permission check,
 * then clears TortaRenEvents.backgroundUrl and logs the tap.
 */
package app.tortaren

import android.app.Application
import android.view.View
import com.bralerix.event.app.EventLogger
import theme.button.TortaRenEvents

class GalleryClickListener(val fragment: ThemeListAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.fragment.launchPicker(1)
        val app = view.context.applicationContext as Application
        TortaRenEvents.backgroundUrl = null
        EventLogger.logEvent("customized", "gallery", "item", null)
    }
}
