/*
 * Dispatches three custom broadcast actions to keyboard-wide singletons: hiding the soft input,
 * refreshing the keyboard configuration, and posting event 26. The refresh path zeroes
 * ConfigState.orientation before anything else. After that, the next orientation comparison in
 * ImeEventHandler.onConfigurationChanged sees a change for any defined orientation. Intents
 * without an action are ignored.
 */
package ime.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.inputmethodservice.InputMethodService;

import com.android.inputmethod.latin.LatinIME;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import app.listeners.SettingService;

import org.greenrobot.eventbus.EventBus;

import text.TextBuilder;

/**
 * 键盘动作广播接收器。
 * <p>
 * 处理键盘隐藏和刷新两个动作。
 */
public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("action_hide_keybaord".equals(action)) {
            InputMethodService.InputMethodImpl imm = LatinIME.instance.inputMethodManager;
            // Flags 0 and a null result receiver ask for no extra hide flags and no callback about
            // the outcome.
            imm.hideSoftInput(0, null);
        } else if ("action_refresh_keyboard".equals(action)) {
            Resources res = LatinIME.instance.getResources();
            // Without resources the refresh is dropped before any shared state is touched.
            if (res == null) {
                return;
            }
            ConfigState configState = ConfigState.instance;
            configState.orientation = 0;
            SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            // From Android 12 (API 31) on, the refresh is only marked as pending in the setting
            // service. Earlier versions run onConfigurationChanged at once with the current
            // configuration and then clear the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                settingService.pendingRefresh = true;
            } else {
                LatinIME latinIME = LatinIME.instance;
                latinIME.onConfigurationChanged(latinIME.getResources().getConfiguration());
                settingService.pendingRefresh = false;
            }
        } else if ("rd_action".equals(action)) {
            // new red-dot digits from a push: the fun board's tabs show them again
            TextBuilder.postEvent(26, null, EventBus.getDefault());
        }
    }
}
