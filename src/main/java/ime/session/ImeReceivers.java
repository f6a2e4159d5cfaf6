/*
 * Groups the IME's broadcast receivers with an EventBus subscriber that tracks main dictionary
 * readiness. connectivityReceiver handles connectivity, ringer-mode, screen-off and pending-text
 * intents. It then forwards every intent, matched or not, to dictionaryReceiver, so that field has
 * to be set before the receiver gets its first intent.
 */
package ime.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;
import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import android.util.Pair;

import app.event.EventMsg;

import app.ime.SubtypeSwitcher;

import java.util.Iterator;

import keyboard.InputViewCallback;

import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.sticker.KeyboardKey;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keyboard.ui.PanelAccess;

/**
 * 输入法使用的广播接收器集合，以及词典状态事件订阅。
 */
public final class ImeReceivers {

    public DictionaryPackInstallBroadcastReceiver dictionaryReceiver;
    public final ActionReceiver actionReceiver = new ActionReceiver();
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                SubtypeSwitcher switcher = SubtypeSwitcher.instance;
                boolean noConnectivity = false;
                // If reading the extra throws, noConnectivity stays false and the network is taken
                // as connected.
                try {
                    noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                } catch (Exception e) {
                }
                switcher.networkConnected = !noConnectivity;
                KeyboardView v = PanelAccess.getKeyboardView();
                if (v != null) {
                    boolean enabled = SubtypeSwitcher.instance.isNetworkRequirementMet();
                    KeyDetector2 kd = v.keyboard;
                    if (kd != null) {
                        // Key code -7 is enabled only while the switcher reports its network
                        // requirement met, and it is redrawn through invalidateKey.
                        Key k = kd.getKey(-7);
                        if (k != null) {
                            k.enabled = enabled;
                            v.invalidateKey(k);
                        }
                    }
                }
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // A ringer-mode change schedules ModuleLoadCallback in WorkMan's IO mode.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new ModuleLoadCallback());
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Iterator it = LatinIME.instance.callbacks.iterator();
                while (it.hasNext()) {
                    ((InputViewCallback) it.next()).resetContainers();
                }
            } else if ("ACTION_UPDATE_PENDING_INPUT_TEXT".equals(intent.getAction())) {
                String pendingText = intent.getStringExtra("PENDING_INPUT_TEXT");
                // When the extra is absent, null is stored.
                LatinIME.instance.pendingInputText = pendingText;
            }
            dictionaryReceiver.onReceive(context, intent);
        }
    };

    /**
     * Runs on the main thread and uses only event 24 carrying a Pair keyed "main". The flag is
     * true only when the second element is Boolean.TRUE, so null or any non-Boolean counts as not
     * ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        if (event.type == 24) {
            Object data = event.obj;
            if (data instanceof Pair) {
                Pair info = (Pair) data;
                if ("main".equals(info.first)) {
                    KeyboardKey.mainDictionaryReady = Boolean.TRUE.equals(info.second);
                    KeyboardKey.refresh();
                }
            }
        }
    }
}
