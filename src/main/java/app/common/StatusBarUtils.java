/*
 * Styles an activity's status and navigation bars through the ImmersionBar builder with one shared
 * color, dark status-bar icons and automatic dark-mode switching for both bars. Builder exceptions
 * are caught and ignored, so a styling failure never reaches the caller.
 */
package app.common;

import android.app.Activity;

import androidx.annotation.ColorInt;

import com.gyf.immersionbar.ImmersionBar;
import com.ikeyboard.theme.crystal.diamonds.R;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtils {

    /**
     * 统一设置状态栏信息
     *
     * @param activity              在哪写
     * @param statusBarAndNavBarClr 颜色
     */
    public static final void setStatusBarColor(Activity activity, @ColorInt int statusBarAndNavBarClr) {
        // A null activity is rejected here, outside the try, so that error is not swallowed.
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // The argument is an already resolved color int, not a resource ID, applied to both
            // bars alike.
            ImmersionBar.with(activity)
                    .barColorInt(statusBarAndNavBarClr)
                    .statusBarColorInt(statusBarAndNavBarClr)
                    .navigationBarColorInt(statusBarAndNavBarClr)
                    .statusBarDarkFont(true, 0.2F)
                    .autoStatusBarDarkModeEnable(true, 0.2F)
                    .autoNavigationBarDarkModeEnable(true, 0.2F)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init();
        } catch (Exception e) {

        }
    }

    /**
     * 设置默认状态栏
     */
    public static final void setStatusBarDefault(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Unlike setStatusBarColor, this passes the resource ID R.color.status_bar and lets
            // the builder resolve it.
            ImmersionBar.with(activity)
                    .barColor(R.color.status_bar)
                    .statusBarColor(R.color.status_bar)
                    .navigationBarColor(R.color.status_bar)
                    .statusBarDarkFont(true, 0.2F)
                    .autoStatusBarDarkModeEnable(true, 0.2F)
                    .autoNavigationBarDarkModeEnable(true, 0.2F)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init();
        } catch (Exception e) {

        }
    }
}
