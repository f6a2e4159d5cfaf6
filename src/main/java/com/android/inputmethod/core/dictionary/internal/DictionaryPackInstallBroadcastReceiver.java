package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dictionary.DictionaryManager;
import app.ime.input.InputController2;

/**
 * Told by DictionaryManager that a new dictionary for the keyboard's language is ready: the keyboard reloads its
 * dictionaries (a new main dictionary is opened). The input method's receiver (ImeReceivers) hands it every
 * broadcast it gets.
 */
public final class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DictionaryManager.BROADCAST_ACTION_NEW_DICT.equals(intent.getAction())) {
            InputController2.INSTANCE.refreshDictionaries();
            if ("main".equals(intent.getStringExtra("dict_type"))) {
                InputController2.INSTANCE.dictionaries.loadMainDictionary();
            }
        }
    }
}
