package app.color

import android.content.Context
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import tryout.parseVibrantColorForTheme

/** The colour a try-out page tints its bars with: the picture's vibrant colour, or the given colour resource. */
class ExtractDominantColorTask(
    private val context: Context,
    private val colorRes: Int,
    private val drawable: Drawable?
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = context.parseVibrantColorForTheme(colorRes, drawable)
}
