/*
 * Full-width resize overlay placed over the keyboard. init inflates a layout holding a
 * DragScaleLayout and a transparent area, then positions the scale view from the anchor view's
 * screen position, the status bar and, for a floating keyboard, its saved margin and top offset. A
 * SizeChangeListener applies each resize to the live keyboard views. Touching the transparent area
 * calls close. The window's own dismiss listener forwards to the dismissListener field, so a
 * caller must set that field before a dismissal to be notified of it.
 */
package keyboard.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.DragScaleLayout;

import app.common.DeviceIdHolder;
import appcontext.AppContextHolder;

import keyboard.floating.FloatKeyboardManager;
import keyboard.floating.FloatMarginCalculator;
import util.DensityUtils;
import app.keyboard.ui.PanelAccess;
import app.pipeline.PipelineEvent;
import app.listeners.SettingService;
import utils.ScreenUtils;

public final class KeyboardSizePopup extends BasePopup {
    public Resources resources;
    public LatinIME latinIme;
    public View anchorView;
    public ContentPopupWindow.DismissListener dismissListener;
    public PipelineEvent sizeLogger;

    public KeyboardSizePopup(LatinIME latinIme, View anchorView) {
        this.latinIme = latinIme;
        this.anchorView = anchorView;
    }

    @Override
    public final void init(Context context) {
        this.resources = this.latinIme.getResources();
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.latinIme).inflate(R.layout.popupwindow_content, null);
        View extraTransparent = layout.findViewById(R.id.extra_transparent);
        DragScaleLayout dragScaleLayout = (DragScaleLayout) layout.findViewById(R.id.scale_view);
        LayoutParams params = (LayoutParams) dragScaleLayout.getLayoutParams();
        dragScaleLayout.setLatinIme(this.latinIme);
        // In one-hand mode this adds a left or right parent-align rule before the margins below
        // are set.
        this.applyAlignment(params);

        dragScaleLayout.setOnScaleViewEventListener(new SizeChangeListener(this, params, dragScaleLayout));
        extraTransparent.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the transparent area closes the popup; returning false leaves the
                // event unconsumed.
                KeyboardSizePopup.this.close();
                return false;
            }
        });
        boolean isTablet = ScreenUtils.isTablet(AppContextHolder.getInstance().getContext());
        int currentKeyboardMargin = FloatMarginCalculator.computeMargin(AppContextHolder.getInstance().getContext(), true, ScreenUtils.isPortrait());
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        int y = location[1];
        View anchorView = this.anchorView;
        String deviceId = DeviceIdHolder.deviceId;
        Rect rect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is used as the status bar height.
        int statusBarHeight = rect.top;
        int toolbarTopMargin = statusBarHeight + DensityUtils.dpToPx(this.latinIme, 25.0F);
        // The scale view is placed at the anchor's screen y, less the status bar height plus a
        // 25dp allowance and, for a floating keyboard, its top offset; for example anchor y 1500,
        // status bar 60 and 25dp = 75px give 1500 - 135 = 1365.
        params.topMargin = y - toolbarTopMargin - (util.DensityUtils.isFloatKeyboardShown() ? PanelAccess.getFloatTopOffset() : 0);

        params.leftMargin = 0;
        if (util.DensityUtils.isFloatKeyboardShown()) {
            // For a floating keyboard the view starts at the keyboard's saved margin pulled 25dp
            // to the left, and the right margin shrinks by the same 25dp.
            params.leftMargin = currentKeyboardMargin - DensityUtils.dpToPx(this.latinIme, 25.0F);
            params.rightMargin -= DensityUtils.dpToPx(this.latinIme, 25.0F);
        }

        dragScaleLayout.setLayoutParams(params);
        dragScaleLayout.setCompateMargTop(toolbarTopMargin);
        if (ScreenUtils.isTablet(context)) {
            // space left on screen below the anchor view
            int targetHeight = ScreenUtils.getScreenHeight(context) - (this.anchorView.getHeight() + y);
            // On tablets the value adds the screen height left below the anchor, less the floating
            // keyboard's touch height and the scale view's extra height when floating; for example
            // a 2000px screen with the anchor at y 1500 and 300px tall leaves 200.
            dragScaleLayout.setCompateMargTop(toolbarTopMargin + (util.DensityUtils.isFloatKeyboardShown()
                    ? targetHeight - FloatKeyboardManager.getInstance().getTouchHeight() - dragScaleLayout.getExtraHeight()
                    : targetHeight));
        }

        // The window height is 6/5 of the screen height, for example 2400 on a 2000px screen.
        this.popup = new ContentPopupWindow(layout, LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this.latinIme) * 6 / 5);
        this.popup.dismissListener = new ContentPopupWindow.DismissListener() {
            public final void onDismiss() {
                if (KeyboardSizePopup.this.dismissListener != null) {
                    KeyboardSizePopup.this.dismissListener.onDismiss();
                }

            }
        };
        // The background is fully transparent, and together with setOutsideTouchable it lets
        // outside touches dismiss the window.
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        this.popup.setOutsideTouchable(true);
    }

    @Override
    public final void show(View parent) {
        if (this.popup != null && !this.popup.isShowing()) {
            // The window is shown at (0, 0) with no gravity against the anchor view, and the
            // parent argument is ignored.
            this.popup.showAtLocation(this.anchorView, 0, 0, 0);
        }
    }

    public final void close() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }

        // The listener is notified during the dismiss above and then dropped, so later dismissals
        // do not reach it.
        if (this.dismissListener != null) {
            this.dismissListener = null;
        }
    }

    public final void applyAlignment(LayoutParams params) {
        if (SettingService.isOneHandMode()) {
            int alignType = SettingService.getOneHandAlignment();
            // An alignment value of 2 aligns the view right; any other value aligns it left.
            if (alignType == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }

    }

}
