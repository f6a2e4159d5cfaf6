/*
 * Turns an optional drawable into one theme color: it rasterizes the drawable, asks Palette for a
 * swatch, and falls back to the given color resource when there is no drawable, no swatch or an
 * error.
 */
package tryout

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

fun Context.parseVibrantColorForTheme(
    colorRes: Int,
    drawable: Drawable?
): Int {
    val defaultColor = ContextCompat.getColor(this, colorRes)
    return try {
        val bitmap = drawable?.toBitmap()
        if (bitmap == null) {
            defaultColor
        } else {
            val swatch = try {
                with(Palette.from(bitmap).generate()) {
                    // Swatch preference order is vibrant, then light muted, muted, light vibrant;
                    // the first non-null one wins.
                    vibrantSwatch ?: lightMutedSwatch ?: mutedSwatch ?: lightVibrantSwatch
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (swatch == null) {
                defaultColor
            } else {
                swatch.rgb
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        defaultColor
    }
}
