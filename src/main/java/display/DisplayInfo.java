package display;

import android.view.WindowManager;

/** The screen density and window manager the measurement SDK measures views with. */
public final class DisplayInfo {
    public static float density;
    public static WindowManager windowManager;

    private DisplayInfo() {
    }
}
