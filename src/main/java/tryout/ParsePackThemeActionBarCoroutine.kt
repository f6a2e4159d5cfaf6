/*
 * Picks the theme drawable and dark flag for the try-out screen, applies them to the back icon,
 * then derives the toolbar and status bar color from that drawable. An empty package name uses
 * activityPair, the app's own package uses defaultPair, and any other package is looked up through
 * ThemeManager. Color extraction runs on Dispatchers.Default, and the color is applied after
 * resuming on the caller's dispatcher.
 */
package tryout

import android.graphics.drawable.Drawable
import android.text.TextUtils
import background.activityPair
import background.applyPair
import background.defaultPair
import background.toPair
import background.toPairFromPack
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.StatusBarUtils
import theme3.ThemeManager

suspend fun TryoutKeyboardActivity.parsePackThemeActionBarCoroutine() {
    val pkg = themePackageName
    var (drawablePair, isDarkPair) =
        if (pkg.isNullOrEmpty()) {
            activityPair
        } else if (!TextUtils.equals(pkg, getPackageName())) {
            var isDarkPair_: Boolean
            var drawablePair_: Drawable?
            // Try apk, pack, keyboard and custom themes in turn until one yields a drawable
            ThemeManager.SingletonHolder.INSTANCE.run {
                val apkTheme = toPair(findApkTheme(pkg))
                isDarkPair_ = apkTheme.first
                drawablePair_ = apkTheme.second
                if (drawablePair_ == null) {
                    val packTheme = toPairFromPack(findPackTheme(pkg))
                    isDarkPair_ = packTheme.first
                    drawablePair_ = packTheme.second
                }
                if (drawablePair_ == null) {
                    val keyboardTheme = findKeyboardTheme(pkg)
                    drawablePair_ = keyboardTheme?.cachedDrawable
                    // For keyboard and custom themes the dark flag just mirrors whether a drawable
                    // was found, so a found drawable is always treated as dark.
                    isDarkPair_ = drawablePair_ != null
                }
                if (drawablePair_ == null) {
                    val customTheme = findCustomTheme(pkg)
                    drawablePair_ = customTheme?.cachedDrawable
                    isDarkPair_ = drawablePair_ != null
                }
            }
            val resultPair = drawablePair_
            // If every lookup came up empty, defaultPair is used, the same as for the app's own
            // package.
            if (resultPair != null) {
                resultPair to isDarkPair_
            } else {
                defaultPair
            }
        } else {
            defaultPair
        }
    binding.backIcon.applyPair(drawablePair to isDarkPair)
    // Palette generation is the expensive step, so only it leaves the caller's dispatcher.
    val backgroundColor = withContext(Dispatchers.Default) {
        parseVibrantColorForTheme(R.color.tryout_action_bar_color, drawablePair)
    }
    StatusBarUtils.setStatusBarColor(this, backgroundColor)
    TryoutKeyboardActivity.intentBuilder.run {
        binding.toolBar.setBackgroundColor(backgroundColor)
    }
}
