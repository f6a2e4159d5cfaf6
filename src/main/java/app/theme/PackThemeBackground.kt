package app.theme

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ikeyboard.theme.crystal.diamonds.R
import theme3.ThemeManager

/** The current keyboard theme's picture, for a try-out page's background (a plain colour when the theme has none). */
fun Context.loadPackThemeBackground(): Lazy<Drawable> =
    lazyOf(
        ThemeManager.SingletonHolder.INSTANCE.getCurrentTheme(this)?.getCachedDrawable()
            ?: ColorDrawable(ContextCompat.getColor(this, R.color.tryout_action_bar_color))
    )

/** Shows the page's background picture. */
fun ImageView.applyPackThemeBackground(background: Lazy<Drawable>) {
    setImageDrawable(background.value)
}
