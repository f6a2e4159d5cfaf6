/*
 * Builds a toast-style overlay from the shared application context: it inflates the notification
 * layout and prepares window layout parameters with a 64dp vertical offset, and hide() takes the
 * view back out of the window manager.
 */
package app.panel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import appcontext.AppContextHolder;
import util.DensityUtils;

public final class FloatingToast {
    public View             view;
    public WindowManager           windowManager;
    public WindowManager.LayoutParams params;

    public FloatingToast() {
        Handler handler = new Handler();

        Context ctx = AppContextHolder.getInstance().getContext();
        LayoutInflater inflate = (LayoutInflater) ctx.getSystemService("layout_inflater");
        this.view = inflate
                .inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.transient_notification, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        this.windowManager = (WindowManager) ctx.getSystemService("window");

        this.params = new WindowManager.LayoutParams();
        this.params.height = -2;
        this.params.width = -2;
        this.params.format = -3;
        this.params.type = 2005;
        this.params.setTitle("Toast");
        this.params.flags = 152;
        this.params.gravity = 81;
        this.params.x = 0;
        // The offset is given in dp and converted to pixels, so it stays the same physical
        // distance on every screen density.
        this.params.y = DensityUtils.dpToPx(ctx, 64.0F);
        this.params.verticalMargin = 0.0F;
        this.params.horizontalMargin = 0.0F;
    }

    /**
     * Any exception from removeView, such as one for a view that is not attached, is caught and
     * ignored, so hide() can be called repeatedly.
     */
    public final void hide() {
        try {
            this.windowManager.removeView(this.view);
        } catch (Exception e) {
        }
    }
}
