/*
 * Themes the sound try-out screen from the pack background: it loads and shows the image, extracts
 * its dominant colour on Dispatchers.Default, then applies that colour to the status bar and
 * toolbar.
 */
package app.observers

import android.graphics.drawable.Drawable
import app.color.ExtractDominantColorTask
import app.common.StatusBarUtils
import app.theme.applyPackThemeBackground
import app.theme.loadPackThemeBackground
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.sound.ui.KeyboardSoundTryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParsePackThemeActionBarTask(private val activity: KeyboardSoundTryActivity) {

    suspend fun execute() {
        val bitmapRef = activity.loadPackThemeBackground()
        with(activity.binding) {
            imageView.applyPackThemeBackground(bitmapRef)
            val color = withContext(
                Dispatchers.Default,
                ExtractDominantColorTask(activity, R.color.tryout_action_bar_color, bitmapRef.value as Drawable)
            )
            // This runs after withContext returns, back on the caller's dispatcher, so views are
            // touched off the worker thread.
            StatusBarUtils.setStatusBarColor(activity, color)
            toolBar.setBackgroundColor(color)
        }
    }
}
