package ime.util;

import android.view.View;
import android.view.ViewGroup;

/** Places a view at (left, top) of its parent, that big (AOSP ViewLayoutUtils.placeViewAt). */
public final class ViewPositioner {
    private ViewPositioner() {
    }

    public static void position(View view, int left, int top, int width, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins(left, top, 0, 0);
        view.setLayoutParams(params);
    }
}
