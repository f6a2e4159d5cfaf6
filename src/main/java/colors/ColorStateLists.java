package colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

// Color state lists for text buttons: the color, dimmed while pressed and greyed out while disabled.
public final class ColorStateLists {

    private ColorStateLists() {
    }

    public static ColorStateList forActionText(Context context, int color) {
        int pressed = Color.argb(Color.alpha(color) * 6 / 10, Color.red(color), Color.green(color), Color.blue(color));
        int disabled = Color.argb(Color.alpha(color) * 3 / 10, Color.red(color), Color.green(color), Color.blue(color));
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{disabled, pressed, color});
    }
}
