/*
 * Holds editor-side input state as one static instance: the service, composing session, editor
 * wrapper, selection bounds, input mode and current suggestion set. The commit methods commit text
 * through the editor and reset the committed flag afterwards. commitText also resets or commits
 * the session, wraps its edits in an editor batch, sets the input mode to 0 and asks the
 * dispatcher for fresh suggestions. Listener changes are posted to the dispatcher's message
 * handler rather than applied at once. The text queries read the editor's cached text around the
 * cursor.
 */
package app.ime.input;

import android.inputmethodservice.InputMethodService;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import app.engine.EngineLoader;
import app.engine.EngineSession;

import app.util.InputStatsUtils;

import app.suggest.SuggestionListener;

import e0.SuggestionSet;

import app.ime.CorrectionEntry;
import app.ime.SubtypeSwitcher;
import app.ime.WordComposer;

import app.config.ThemeConfig;

import java.lang.ref.WeakReference;

import ime.util.CasingInfo;

import app.keystate.KeyStateStats;

import app.listeners.SettingService;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import stats2.EventManager;

import app.dictionary.WordStats;

public final class InputController2 {
    public InputMethodService service;
    public SuggestionListener dictionaries;
    public InputController dispatcher;
    public TextInputManager editor;
    /**
     * Both bounds start at -1 until set; getSuggestionIndex and restartInput read them.
     */
    public int selectionStart = -1;
    public int selectionEnd = -1;
    public boolean pending;
    public WordStats prefs;
    /**
     * Reset to false after each commitText and commitDirect; while false, a commit records a
     * perfect on-screen stat and marks auto-correct as pending.
     */
    public boolean committed;
    public int inputMode;
    /**
     * Starts as the shared empty set rather than null.
     */
    public SuggestionSet currentWord = SuggestionSet.EMPTY;
    public InputController2() {
    }

    public WordComposer session;
    public int status = 1;
    /**
     * Created eagerly; editor, session and dispatcher are dereferenced without null checks, so
     * they must be wired before the commit methods are used.
     */
    public static InputController2 INSTANCE = new InputController2();

    public final void commitText(String text) {
        KeyStateStats.INSTANCE.setLastActionTime(System.currentTimeMillis());
        KeyStateStats.INSTANCE.flush();
        EventManager.getInstance().ensureDefaultReporter();
        System.currentTimeMillis();
        text = text.toString();

        TextInputManager txt = editor;
        txt.beginBatch();
        // A word still being composed is logged and committed through the dispatcher; otherwise
        // the session is only reset and the last correction cleared.
        if (session.isComposingWord()) {
            ThemeConfig.logWordCommit(this.session, this.currentWord, 6);
            this.dispatcher.commitAndReset(text);
        } else {
            this.session.reset();
            this.dispatcher.lastCorrection = CorrectionEntry.EMPTY;
        }

        // In input mode 4 the dispatcher's pending space goes in before the text.
        if (inputMode == 4) {
            dispatcher.insertPendingSpace();
        }
        if (!committed) {
            InputStatsUtils.recordPerfectOnScreen();
            this.dispatcher.autoCorrectPending = true;
        }
        txt.commitText(text, 1);
        txt.endBatch();
        // Mode 0 means the next suggestion pick in CommitHandler will not insert a pending space.
        inputMode = 0;
        // The committed text becomes the dispatcher's pending word before suggestions are
        // refreshed.
        dispatcher.pendingWord = text;
        dispatcher.updateSuggestions(0);
        committed = false;
    }

    /**
     * Unlike commitText, this leaves the session, input mode and suggestions untouched and uses no
     * batch.
     */
    public final void commitDirect(String text) {
        KeyStateStats.INSTANCE.flush();
        EventManager.getInstance().ensureDefaultReporter();

        if (!committed) {
            InputStatsUtils.recordPerfectOnScreen();
            this.dispatcher.autoCorrectPending = true;
        }
        editor.commitText(text, 1);
        committed = false;
    }

    /**
     * Returns the mapped casing type only when the dispatcher's completion record is ready and
     * matchesSpan accepts the current selection; otherwise -1.
     */
    public final int getSuggestionIndex() {
        CasingInfo info = dispatcher.logCompletion;
        if (info.ready && info.matchesSpan(selectionStart, selectionEnd)) {
            return CasingInfo.CASING_TYPES[dispatcher.logCompletion.casingType];
        }
        return -1;
    }

    /**
     * Returns the text before the cursor, the selected text and the text after the cursor.
     */
    public final String getFullText() {
        synchronized (this) {
            String textFront;
            StringBuffer fullText = new StringBuffer();
            textFront = getTextBeforeCursor();
            if (!TextUtils.isEmpty(textFront)) {
                fullText.append(textFront);
            }

            // Selected text is optional: a missing connection or an IndexOutOfBoundsException
            // leaves it null, and only the parts before and after the cursor are joined.
            CharSequence selectionText = null;
            if (this.editor.inputConnection != null) {
                try {
                    selectionText = this.editor.inputConnection.getSelectedText(0);
                } catch (IndexOutOfBoundsException exception) {
                }
            }
            if (!TextUtils.isEmpty(selectionText)) {
                fullText.append(selectionText);
            }
            synchronized (this) {
                // The after-cursor part comes from the editor's cached field, not a fresh
                // connection query; null becomes empty.
                CharSequence textAfter = this.editor.textAfterCursor;
                if (textAfter != null) {
                    textFront = textAfter.toString();
                } else {
                    textFront = "";
                }
            }
            if (!TextUtils.isEmpty(textFront)) {
                fullText.append(textFront);
            }
            return fullText.toString();
        }
    }

    /**
     * Does nothing until prefs is set. The old engine is destroyed before a new one is built, and
     * the dispatcher is then pointed at the same new engine.
     */
    public final void refreshDictionaries() {
        if (prefs != null) {
            EngineSession engine;
            if (dictionaries != null) {
                dictionaries.onDestroy();
            }
            dictionaries = (SuggestionListener) (engine = EngineLoader.createEngine(service, prefs));
            engine.setSubtypeLocale(prefs.cache.locale);
            dispatcher.suggestionProvider = dictionaries;
        }
    }

    public final void registerListener(InputListener listener) {
        InputController manager = dispatcher;
        // Posted with no delay under what 2016 and holding only a weak reference, so registration
        // happens when the dispatcher's handler processes the message.
        Message msg = manager.listenerRegistry.obtainMessage(2016);
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = new WeakReference<InputListener>(listener);
        manager.listenerRegistry.sendMessageDelayed(msg, 0);
    }

    public final void restartInput() {
        editor.beginBatch();
        editor.finishComposing();
        // Removes up to 1024 characters on each side of the cursor, so text farther away survives.
        editor.deleteSurrounding(1024, 1024);
        editor.endBatch();
        dispatcher.restartAt(selectionStart);
    }

    /**
     * The editor's composing is finished only while a word is being composed; the session and last
     * correction are cleared either way.
     */
    public final void stopComposing() {
        if (session.isComposingWord()) {
            editor.finishComposing();
        }
        session.reset();
        dispatcher.lastCorrection = CorrectionEntry.EMPTY;
    }

    public final void unregisterListener(InputListener listener) {
        InputController manager = dispatcher;
        // Posted under what 2017 on the same handler as registration, so both requests are handled
        // in the order they were sent.
        Message msg = manager.listenerRegistry.obtainMessage(2017);
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = listener;
        manager.listenerRegistry.sendMessageDelayed(msg, 0);
    }

    public final void refreshSuggestions() {
        dispatcher.updateSuggestions(0);
    }

    /**
     * Sends a down and up pair marked as soft-keyboard events; the up event reuses the down time
     * so the pair reads as one press.
     */
    public final void sendKeyPress(int keyCode) {
        long now = SystemClock.uptimeMillis();
        editor.onKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN,
                keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        editor.onKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), now, KeyEvent.ACTION_UP,
                keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Returns caps-mode flags, or TYPE_NULL when the locale starts with zh, auto-cap is off or
     * there is no editor info.
     */
    public final int getInputType() {
        SettingService ss = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean chinese = SubtypeSwitcher.instance.getLocale().toString().startsWith("zh");
        int capsMode = InputType.TYPE_NULL;
        if (chinese) {
            return InputType.TYPE_NULL;
        }

        if (!ss.isAutoCapEnabled()) {
            return InputType.TYPE_NULL;
        }
        EditorInfo ei = service.getCurrentInputEditorInfo();
        if (ei == null) {
            return InputType.TYPE_NULL;
        }

        TextInputManager manager = editor;
        int inputType = ei.inputType;
        boolean saveCaseState = (4 == inputMode);

        // The connection is refreshed before reading; a null connection leaves the result at
        // TYPE_NULL.
        manager.inputConnection = manager.currentConnection();

        if (manager.inputConnection != null) {
            // With composing text, only the editor's own cap flags apply: character and word caps
            // in mode 4, character caps alone otherwise.
            if (!TextUtils.isEmpty(manager.composingBuffer)) {
                if (saveCaseState) {
                    capsMode = inputType & (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                } else {
                    capsMode = inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                }
            } else {
                synchronized (manager.committedText) {
                    // Without composing text, the caps mode is read at the end of the committed
                    // text; in mode 4 a space is appended first, so word and sentence caps can
                    // apply as if a new word followed.
                    CharSequence before = saveCaseState ? manager.committedText + " " : manager.committedText;
                    capsMode = TextUtils.getCapsMode(before, before.length(), inputType);
                }
            }
        }
        return capsMode;
    }

    public final synchronized String getTextBeforeCursor() {
        String result = "";
        TextInputManager editor = this.editor;
        // Reads at most 1024 characters from the editor's cache; null becomes the empty string.
        CharSequence s = editor.cachedTextBeforeCursor(1024);
        if (s != null) {
            result = s.toString();
        }
        return result;
    }
}
