package background

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import keyboard.theme.ThemeSkin
import theme.ThemeResourceProvider
import theme3.ThemeManager

/*
 * The pictures the try-out page lays under its chat list: a theme's background drawable paired with whether one was
 * found.
 */

/** The current keyboard theme's picture (the page was opened without a theme of its own). */
val Context.activityPair: Pair<Drawable?, Boolean>
    get() {
        val drawable = ThemeManager.SingletonHolder.INSTANCE.getCurrentTheme(this)?.getCachedDrawable()
        return drawable to (drawable != null)
    }

/** The picture of the app's own keyboard theme. */
val Context.defaultPair: Pair<Drawable?, Boolean>
    get() {
        val drawable = ThemeManager.SingletonHolder.INSTANCE.createDefaultApkTheme(this)?.getCachedDrawable()
        return drawable to (drawable != null)
    }

/** Whether an installed theme APK has a picture, and the picture. */
fun toPair(theme: ThemeSkin?): Pair<Boolean, Drawable?> {
    val drawable = theme?.getCachedDrawable()
    return (drawable != null) to drawable
}

/** Whether a downloaded pack theme has a picture, and the picture. */
fun toPairFromPack(theme: ThemeResourceProvider?): Pair<Boolean, Drawable?> {
    val drawable = theme?.getCachedDrawable()
    return (drawable != null) to drawable
}

/** Shows the picture of the pair, or hides the view when there is none. */
fun ImageView.applyPair(pair: Pair<Drawable?, Boolean>) {
    setImageDrawable(pair.first)
    visibility = if (pair.second) View.VISIBLE else View.GONE
}
