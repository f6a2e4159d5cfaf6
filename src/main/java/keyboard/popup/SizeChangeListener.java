/*
 * Applies DragScaleLayout resize events to the live keyboard. It sets the keyboard view height
 * from PanelAccess. For a floating keyboard it copies the scale view's width, and when flagged its
 * left margin, to the keyboard, toolbar, touch and pop views. It then refreshes the layout,
 * records the new height on a pipeline event that is subscribed lazily and stored on the owning
 * KeyboardSizePopup, and saves the keyboard's left margin.
 */
package keyboard.popup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.bralerix.widget.DragScaleLayout;

import appcontext.AppContextHolder;
import utils.ScreenUtils;
import keyboard.floating.FloatMarginCalculator;
import app.keyboard.ui.PanelAccess;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.listeners.ListenerRegistry;

public final class SizeChangeListener implements DragScaleLayout.OnScaleViewEventListener {
    public final RelativeLayout.LayoutParams params;
    public final DragScaleLayout layout;
    public final KeyboardSizePopup owner;

    public final void onSizeChanged(int keyHeight) {
        View currentKeyboard = PanelAccess.getKeyboardView();
        LayoutParams currentKeyboardParams = (LayoutParams) currentKeyboard.getLayoutParams();
        // The height comes from PanelAccess and not from keyHeight, which only acts as a flag
        // below.
        currentKeyboardParams.height = PanelAccess.getKeyboardHeight();
        if (util.DensityUtils.isFloatKeyboardShown()) {
            View toolbarView = PanelAccess.getToolbarView();
            View touchView = PanelAccess.getTouchView();
            View popView = PanelAccess.getPopView();
            LayoutParams toolbarParams = (LayoutParams) toolbarView.getLayoutParams();
            LayoutParams touchParams = (LayoutParams) touchView.getLayoutParams();
            LayoutParams popParams = (LayoutParams) popView.getLayoutParams();
            currentKeyboardParams.width = this.layout.getKeyboardWidth();
            toolbarParams.width = this.layout.getKeyboardWidth();
            touchParams.width = this.layout.getKeyboardWidth();
            popParams.width = this.layout.getKeyboardWidth();
            // Left margins move only when keyHeight is 1; any other value changes the widths
            // alone.
            if (keyHeight == 1) {
                currentKeyboardParams.leftMargin = this.layout.getKeyboardLeftMargin();
                toolbarParams.leftMargin = this.layout.getKeyboardLeftMargin();
                touchParams.leftMargin = this.layout.getKeyboardLeftMargin();
                popParams.leftMargin = this.layout.getKeyboardLeftMargin();
            }

            toolbarView.setLayoutParams(toolbarParams);
            touchView.setLayoutParams(touchParams);
            popView.setLayoutParams(popParams);
        }

        currentKeyboard.setLayoutParams(currentKeyboardParams);
        PanelAccess.refreshLayout();
        // The pipeline event is created on the first size change and kept on the owner, so later
        // changes reuse it.
        if (this.owner.sizeLogger == null) {
            ListenerRegistry service = (ListenerRegistry) ServiceManager.getService(ServiceType.SERVICE_STATE);
            this.owner.sizeLogger = service.subscribe("SetSizePopupWindow", "KeyboardSize");
        }

        this.owner.sizeLogger.putParam("reset_size_pipeline", currentKeyboardParams.height);
        AppContextHolder.getInstance().getContext();
        boolean isTablet = ScreenUtils.isTablet(this.owner.latinIme);
        // The saved margin is the keyboard's current left margin, which this method changes only
        // in the floating case with flag 1.
        FloatMarginCalculator.saveMargin(true, ScreenUtils.isPortrait(), currentKeyboardParams.leftMargin);
    }

    public SizeChangeListener(KeyboardSizePopup owner, LayoutParams params, DragScaleLayout layout) {
        this.owner = owner;
        this.params = params;
        this.layout = layout;
    }
}
