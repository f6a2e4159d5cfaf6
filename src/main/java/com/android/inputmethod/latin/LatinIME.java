package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.dictionary.DictionaryManager;
import app.dictionary.WordStats;
import app.engine.EngineLoader;
import app.ime.ActionTask;
import app.ime.SubtypeSwitcher;
import app.ime.WordComposer;
import app.ime.input.InputController;
import app.ime.input.InputController2;
import app.ime.input.TextInputManager;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import ime.session.ConfigState;
import ime.session.ImeEventHandler;
import ime.session.ImeReceivers;
import app.keyboard.extras.ClipboardHistory;
import ime.session.InputSession;
import keyboard.InputViewCallback;
import keyboard.InputViewController;

/**
 * The input method service: creates the keyboard's view controller and session handler and hands them the
 * service's events; the typing path reaches the editor through this service.
 */
public class LatinIME extends InputMethodService {
    public static LatinIME instance;

    public InputViewController inputViewController;
    public final ArrayList<InputViewCallback> callbacks = new ArrayList<>();
    public String pendingInputText;
    public InputMethodService.InputMethodImpl inputMethodManager;

    private final ImeReceivers receivers = new ImeReceivers();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Checked a moment after the input view starts: theme guide or camera permission (ActionTask kind 0). */
    public static final class WorkCallback {
        public final LatinIME outer;

        public WorkCallback(LatinIME outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InputSession.instance.inputService = this;
        // a new service builds its keyboard fresh: a refresh left pending for an earlier one has nothing to do
        ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).pendingRefresh = false;
        ConfigState.instance.orientation = getResources().getConfiguration().orientation;
        InputController2 controller = InputController2.INSTANCE;
        controller.service = this;
        controller.editor = new TextInputManager(this);
        controller.session = new WordComposer();
        controller.dispatcher = new InputController(controller);
        controller.prefs = new WordStats();
        SubtypeSwitcher.initialize(this);
        EngineLoader.loadBaseEngine(this, EngineLoader.getDefaultEngineType() == 2);
        controller.refreshDictionaries();

        inputViewController = new InputViewController();
        callbacks.add(inputViewController);
        callbacks.add(new ImeEventHandler());
        // the clipboard board's history listens for copied text from the keyboard's start
        ClipboardHistory.getInstance();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("ACTION_UPDATE_PENDING_INPUT_TEXT");
        filter.addAction(DictionaryManager.BROADCAST_ACTION_NEW_DICT);
        receivers.dictionaryReceiver = new DictionaryPackInstallBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receivers.connectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receivers.connectivityReceiver, filter);
        }
        IntentFilter actions = new IntentFilter();
        actions.addAction("action_hide_keybaord");
        actions.addAction("action_refresh_keyboard");
        actions.addAction("rd_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receivers.actionReceiver, actions);
        EventBus.getDefault().register(receivers);

        for (InputViewCallback callback : callbacks) {
            callback.onCreate();
        }
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        AbstractInputMethodService.AbstractInputMethodImpl impl = super.onCreateInputMethodInterface();
        if (impl instanceof InputMethodService.InputMethodImpl) {
            inputMethodManager = (InputMethodService.InputMethodImpl) impl;
        }
        return impl;
    }

    @Override
    public View onCreateInputView() {
        for (InputViewCallback callback : callbacks) {
            callback.createViews(this);
        }
        return inputViewController.rootView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        for (InputViewCallback callback : callbacks) {
            callback.onStartInput(attribute);
        }
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        // a refresh asked for on Android 12+ (ActionReceiver: theme, size or float mode changed) lays the keyboard
        // out again when it next shows, as the configuration change it sends before 12 does
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (settings.pendingRefresh) {
            settings.pendingRefresh = false;
            for (InputViewCallback callback : callbacks) {
                callback.onConfigurationChanged(getResources().getConfiguration());
            }
            setInputView(onCreateInputView());
        }
        // text the search page sent ("send"): put into the field the keyboard comes back to
        if (pendingInputText != null && editorInfo != null && !getPackageName().equals(editorInfo.packageName)) {
            InputConnection connection = getCurrentInputConnection();
            if (connection != null) {
                connection.commitText(pendingInputText, 1);
            }
            pendingInputText = null;
        }
        for (InputViewCallback callback : callbacks) {
            callback.onStartInputView(editorInfo, restarting);
        }
        for (InputViewCallback callback : callbacks) {
            callback.onShowToolbar();
        }
        handler.postDelayed(new ActionTask(new WorkCallback(this), 0), 500L);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        for (InputViewCallback callback : callbacks) {
            callback.pauseViews();
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        for (InputViewCallback callback : callbacks) {
            callback.onFinishInput();
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        for (InputViewCallback callback : callbacks) {
            callback.onLayout(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        for (InputViewCallback callback : callbacks) {
            callback.onWindowShown();
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        for (InputViewCallback callback : callbacks) {
            callback.onWindowHidden();
        }
    }

    @Override
    public void hideWindow() {
        for (InputViewCallback callback : callbacks) {
            callback.onHideWindow();
        }
        super.hideWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (InputViewCallback callback : callbacks) {
            callback.onConfigurationChanged(newConfig);
        }
        ConfigState.instance.orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (InputViewCallback callback : callbacks) {
            callback.onDestroy();
        }
        EventBus.getDefault().unregister(receivers);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receivers.actionReceiver);
        unregisterReceiver(receivers.connectivityReceiver);
        super.onDestroy();
    }
}
