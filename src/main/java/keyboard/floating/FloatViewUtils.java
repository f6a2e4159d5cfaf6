/*
 * Layout helpers for the floating keyboard view. The status bar height is read from the platform's
 * status_bar_height dimension and cached in a static field. FloatKeyboardManager.resetProgress
 * clears that field to force a reread. A missing resource yields 0, which is then reread on every
 * call. shiftView moves a view by an offset without a layout pass, and layoutFloatView centres a
 * view through its RelativeLayout margins.
 */
package keyboard.floating;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import appcontext.AppContextHolder;

import app.keyboard.ui.PanelAccess;

import utils.ScreenUtils;

public final class FloatViewUtils {
    public static int statusBarHeight;

    public FloatViewUtils() {
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = readStatusBarHeight(AppContextHolder.getInstance().getContext());
        }
        return statusBarHeight;
    }

    public static int readStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the result is 0 rather than an
        // exception.
        return identifier <= 0 ? 0 : context.getResources().getDimensionPixelSize(identifier);
    }

    public static void shiftView(View v, int offsetX, int offsetY) {
        int left = v.getLeft() + offsetX;
        int top = v.getTop() + offsetY;
        int right = v.getRight() + offsetX;
        int bottom = v.getBottom() + offsetY;
        // Calling layout() directly keeps the view's size; the shift lasts until the parent lays
        // the view out again.
        v.layout(left, top, right, bottom);
    }


    public static void layoutFloatView(View v, boolean floatingGone) {
        if (v == null) {
            return;
        }
        int kbHeight = PanelAccess.getKeyboardViewHeight();
        int totalKbHeight = PanelAccess.getKeyboardTotalHeight();
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // Half the screen width; subtracting half the keyboard view height from it gives the left
        // margin.
        double screenLength = ScreenUtils.getScreenWidth(context) * 0.5D;

        int x = (int) (screenLength);
        holder = AppContextHolder.getInstance();
        context = holder.getContext();
        screenLength = ScreenUtils.getScreenHeight(context) * 0.5D;

        int y = (int) screenLength;
        screenLength = totalKbHeight * 0.5D;

        int h = (int) screenLength;
        // The cast requires v to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        screenLength = kbHeight * 0.5D;
        // Example: width 1080 and kbHeight 600 give leftMargin 540 − 300 = 240.
        layoutParams.leftMargin = x - (int) screenLength;
        // Otherwise the bottom margin is half the screen height minus half the total keyboard
        // height. Example: a 2000-pixel screen and a 900-pixel keyboard give 1000 − 450 = 550.
        // floatingGone pins the view to the bottom instead.
        if (floatingGone) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = y - h;
        }

        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        v.setLayoutParams(layoutParams);
    }
}
