/*
 * Process-wide singleton that manages the floating keyboard's placement across input sessions.
 * onStartInput first checks for an orientation change against lastLandscape. Otherwise it skips
 * restarts whose editor info matches the last one. It then clears drag offsets through the
 * registered FloatDragState and clamps the keyboard container's bottom margin so the panel stays
 * on screen. setFloatMode stores the per-orientation float flag in the setting service and in
 * preferences. Both setFloatMode and a landscape switch announce the change with a local
 * "action_refresh_keyboard" broadcast.
 */
package keyboard.floating;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import java.util.concurrent.atomic.AtomicBoolean;

import appcontext.AppContextHolder;

import util.DensityUtils;



import app.keyboard.ui.PanelAccess;

import utils.ScreenUtils;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import app.listeners.SettingService;

import util.Prefs;

public final class FloatKeyboardManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    public static volatile FloatKeyboardManager instance;

    /**
     * 1 for landscape, 0 for portrait; it starts at 0, so the first start in landscape counts as a
     * change.
     */
    public int lastLandscape;
    public EditorInfo lastEditorInfo;

    /**
     * While this is null, resetProgress does nothing and the static offsets keep their values.
     */
    public FloatDragState progressResetter;
    public AtomicBoolean busy = new AtomicBoolean(false);

    public static FloatKeyboardManager getInstance() {
        if (instance == null) {
            synchronized (FloatKeyboardManager.class) {
                if (instance == null) {
                    instance = new FloatKeyboardManager();
                }
            }
        }
        return instance;
    }

    public final int getTouchHeight() {
        Context context = AppContextHolder.getInstance().getContext();
        Resources resources = context.getResources();
        // Pixel height from resources, truncated to int; FloatMarginCalculator also uses it as the
        // default and minimum vertical margin.
        return (int) resources.getDimension(R.dimen.float_mode_touch_height);
    }

    public final void onStartInput(EditorInfo info, boolean restarting) {
        int landscape = DensityUtils.isLandscape() ? 1 : 0;
        boolean ch = false;
        if (landscape > 0) {
            ch = true;
        }

        final boolean runch = ch;

        //横竖屏变更
        if (this.lastLandscape != landscape) {
            this.lastLandscape = landscape;
            resetProgress();
            FloatKeyboardManager.getInstance();
            // In landscape the margin is clamped and a refresh broadcast is sent; in portrait only
            // the offsets are reset. Either way the method returns before the restart check and
            // does not update lastEditorInfo.
            if (DensityUtils.isLandscape()) {
                applyBottomMargin();
                sendRefreshBroadcast();
            }
            return;
        }

        if (restarting) {
            EditorInfo lastInfo = this.lastEditorInfo;
            boolean equal = true;
            // The restart is skipped only when both infos exist and all six compared fields match;
            // a null on either side always goes on.
            if (lastInfo == null || info == null
                    || lastInfo.actionId != info.actionId
                    || lastInfo.actionLabel != info.actionLabel
                    || lastInfo.fieldId != info.fieldId
                    || lastInfo.hintText != info.hintText
                    || lastInfo.inputType != info.inputType
                    || lastInfo.imeOptions != info.imeOptions) {
                equal = false;
            }

            if (equal) {
                return;
            }

        }

        // Nothing below runs unless the floating keyboard is shown, so lastEditorInfo only records
        // sessions seen in float mode.
        if (!DensityUtils.isFloatKeyboardShown()) {
            return;
        }

        this.lastEditorInfo = info;
        resetProgress();
        applyBottomMargin();
    }

    public final void applyBottomMargin() {
        View keyboardView = PanelAccess.getKeyboardContainer();
        InputRootView rootView = PanelAccess.getInputRootView();
        // Both views and a context are required; otherwise the layout is left unchanged.
        if (keyboardView != null && rootView != null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
            int statusBarHeight = FloatViewUtils.getStatusBarHeight();
            // Largest bottom margin that keeps the keyboard and its touch strip below the status
            // bar. Example: screen 2000, status bar 60, keyboard 800 and touch 40 give max 1100.
            int max =
                    ScreenUtils.getScreenHeight(context) - statusBarHeight - PanelAccess.getKeyboardTotalHeight()
                            - getInstance().getTouchHeight();

            boolean portrait = ScreenUtils.isPortrait();
            // The saved vertical margin is only ever lowered: when it exceeds max it is replaced
            // and persisted. A non-positive max, where the panel is taller than the space left,
            // leaves it alone. The params are reapplied either way.
            if (FloatMarginCalculator.computeMargin(context, false, portrait) > max && max > 0) {
                layoutParams.bottomMargin = max;
                FloatMarginCalculator.saveMargin(false, portrait, max);
            }
            keyboardView.setLayoutParams(layoutParams);
        }
    }

    public final void resetProgress() {
        // Zeroing statusBarHeight makes FloatViewUtils read it from resources again on next use,
        // for example after a rotation.
        FloatDragState dragState = this.progressResetter;
        if (dragState != null) {
            FloatDragState.portOffsetX = 0;
            FloatDragState.portOffsetY = 0;
            FloatDragState.landOffsetX = 0;
            FloatDragState.landOffsetY = 0;
            FloatViewUtils.statusBarHeight = 0;
            dragState.offsetX = 0;
            dragState.offsetY = 0;
        }
    }

    public final void setFloatMode(boolean floatMode) {
        SettingService settingService =
                (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        String flagKey;
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // Portrait and landscape keep separate flags and preference keys, so changing the mode in
        // one orientation leaves the other as it is.
        if (ScreenUtils.isPortrait()) {
            settingService.portModeFlag = floatMode ? 1 : 0;
            flagKey = "pref_float_keyboard_mode_port";
        } else {
            settingService.landModeFlag = floatMode ? 1 : 0;
            flagKey = "pref_float_keyboard_mode_land";
        }
        Prefs.putBoolean(flagKey, floatMode);
        sendRefreshBroadcast();
    }


    public final void sendRefreshBroadcast() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .sendBroadcast(new Intent("action_refresh_keyboard"));
    }

    public final void setBusy(boolean floating) {
        // Recreates the flag if the field was set to null, so set always has an object to act on.
        if (busy == null) {
            busy = new AtomicBoolean(false);
        }
        busy.set(floating);
    }
}
