package app.ime.input;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.ime.CorrectionEntry;
import app.ime.WordComposer;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.suggest.SuggestionListener;
import ime.EditState;
import ime.util.CasingInfo;

/**
 * The typing logic (AOSP InputLogic): what a typed code point does to the word being composed and to the text field,
 * the last committed word (for revert), and the handlers that update the suggestions (inputHandler: 1005 batch
 * update, 1008 reset, 2018 update suggestions), act on the keyboard's window (uiHandler: 2011 editor action done,
 * 2012 input options) and keep the input listeners (listenerRegistry: 2016 add, 2017 remove).
 */
public final class InputController {
    /** Delete presses in a row (a held delete key repeats; after 10 no revert of a correction). */
    public static int repeatDeleteCount;
    /** Selection updates counted since the input view started. */
    public static int globalCounter;

    public final InputController2 delegate;
    public SuggestionListener suggestionProvider;
    public final ArrayList<WeakReference<InputListener>> listeners = new ArrayList<>();
    public final CasingInfo logCompletion = new CasingInfo();
    /** The last word committed with its separator; EMPTY once the cursor moved or a new word started. */
    public CorrectionEntry lastCorrection = CorrectionEntry.EMPTY;
    public EditState editState = EditState.NONE;
    public int pendingCount;
    public Object pendingItem;
    /** The next selection update comes from our own change of the composing text. */
    public boolean composingChanged;
    public boolean autoCorrectPending;
    public boolean active;
    public boolean revertPending;
    public boolean revertEnabled = true;
    /** The last text committed directly (emoji, text keys); a delete right after removes it whole. */
    public String revertText;
    public String pendingWord;
    public long lastKeyTime;
    public long spaceTime;
    /** The suggestion the suggestion keys (-18, -19) moved to; -1: the typed word. */
    public int pickIndex = -1;
    /** The keyboard showing: its keys' positions are what the touches of the word being typed are read against. */
    public app.sticker.KeyDetector2 currentKeyboard;

    public final Handler inputHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1008:
                    removeMessages(1005);
                    removeMessages(2018);
                    pendingCount = 0;
                    pendingItem = null;
                    break;
                case 2018:
                    runSuggestions();
                    break;
                default:
                    break;
            }
        }
    };

    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2011:
                    for (InputListener listener : liveListeners()) {
                        listener.onFinish();
                    }
                    break;
                case 2012:
                    for (InputListener listener : liveListeners()) {
                        listener.onReset();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public final Handler listenerRegistry = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 2016) {
                listeners.add((WeakReference<InputListener>) msg.obj);
            } else if (msg.what == 2017) {
                Iterator<WeakReference<InputListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    InputListener listener = iterator.next().get();
                    if (listener == null || listener == msg.obj) {
                        iterator.remove();
                    }
                }
            }
        }
    };

    public InputController(InputController2 delegate) {
        this.delegate = delegate;
    }

    public final ArrayList<InputListener> liveListeners() {
        ArrayList<InputListener> live = new ArrayList<>();
        for (WeakReference<InputListener> reference : listeners) {
            InputListener listener = reference.get();
            if (listener != null) {
                live.add(listener);
            }
        }
        return live;
    }

    /** A key with a code point (letter, digit, separator) or a text key: composes or commits it. */
    public final void keyboardState(InputEvent event) {
        if (!TextUtils.isEmpty(event.mOutputText)) {
            commitAndReset("");
            delegate.editor.commitText(event.mOutputText, 1);
            revertText = event.mOutputText;
            updateSuggestions(0);
            return;
        }
        int code = event.mCodePoint;
        if (code <= 0) {
            return;
        }
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (settings.isWordSeparator(code)) {
            handleSeparator(code, settings);
        } else {
            handleCodePoint(code, event.mX, event.mY, settings);
        }
    }

    /** A letter, digit or word connector: added to the word being composed, or committed when no word is started. */
    public final void handleCodePoint(int code, int x, int y, SettingService settings) {
        WordComposer session = delegate.session;
        TextInputManager editor = delegate.editor;
        if (delegate.inputMode == 4) {
            insertPendingSpace();
            delegate.inputMode = 0;
        }
        boolean compose = session.isComposingWord()
                || (Character.isLetter(code) || settings.isWordConnector(code)) && !editor.hasWordContext();
        if (compose) {
            session.addCodePoint(code, x, y);
            composingChanged = true;
            editor.setComposingText(session.getTypedWord());
        } else {
            editor.commitText(new String(Character.toChars(code)), 1);
        }
        updateSuggestions(0);
    }

    /** A separator: the word being composed is committed as typed, then the separator. */
    public final void handleSeparator(int code, SettingService settings) {
        String separator = new String(Character.toChars(code));
        if (delegate.session.isComposingWord()) {
            commitAndReset(separator);
        }
        if (delegate.inputMode == 4) {
            if (settings.isUsuallyPrecededBySpace(code)) {
                insertPendingSpace();
            }
            delegate.inputMode = 0;
        }
        delegate.editor.commitText(separator, 1);
        if (code == ' ') {
            spaceTime = SystemClock.uptimeMillis();
        }
        updateSuggestions(0);
    }

    /** Commits the word being composed as it was typed; separator is what follows it (kept for a revert). */
    public final void commitAndReset(String separator) {
        WordComposer session = delegate.session;
        if (!session.isComposingWord()) {
            return;
        }
        String typedWord = session.getTypedWord();
        composingChanged = true;
        delegate.editor.commitText(typedWord, 1);
        lastCorrection = session.finishComposingWord(0, typedWord, separator, null);
        notifyWordPicked(typedWord);
    }

    /** Commits a word picked from the suggestions (commitType 1) or chosen by autocorrection (2) for the typed one. */
    public final void commitChosenWord(String word, int commitType, String separator) {
        WordComposer session = delegate.session;
        composingChanged = true;
        delegate.editor.commitText(word, 1);
        lastCorrection = session.finishComposingWord(commitType, word, separator, null);
        notifyWordPicked(word);
    }

    /** The last word put into the field. */
    public final void notifyWordPicked(String word) {
        pendingWord = word;
    }

    /** After a picked word the next letter starts a new word: a space goes between unless there is one. */
    public final void insertPendingSpace() {
        int lastCodePoint = delegate.editor.lastCodePoint();
        if (lastCodePoint != -1 && !Character.isWhitespace(lastCodePoint)) {
            delegate.editor.commitText(" ", 1);
        }
    }

    /** After a picked word: the suggestions follow the new context (next-word predictions). */
    public final void refreshAfterCommit() {
        updateSuggestions(0);
    }

    /** Asks for new suggestions after delayMillis (msg 2018); a newer request replaces a pending one. */
    public final void updateSuggestions(int delayMillis) {
        inputHandler.removeMessages(2018);
        inputHandler.sendMessageDelayed(inputHandler.obtainMessage(2018), delayMillis);
    }

    public final void cancelPendingUpdate() {
        inputHandler.removeMessages(2018);
    }

    /** Starts a suggestion session for the word being composed and its context. */
    public final void runSuggestions() {
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (suggestionProvider == null || !settings.isSuggestionEnabled()) {
            return;
        }
        pendingItem = suggestionProvider.createSession(delegate.session, lastCorrection, delegate.editor);
        pendingCount++;
        // the dictionaries' candidates for the word being composed become the suggestions the listeners show
        candidates.SuggestionList found = suggestionProvider.collectSuggestions(delegate.session, delegate.editor,
                (app.engine.RemoteConfigContinuation) pendingItem,
                new com.android.inputmethod.keyboard.ProximityInfo(currentKeyboard), new words.SessionState(18));
        String typed = delegate.session.getTypedWord();
        e0.SuggestionSet suggestions = new e0.SuggestionSet(found,
                !typed.isEmpty() && suggestionProvider.isValidWord(typed), false, !delegate.session.isComposingWord());
        delegate.currentWord = suggestions;
        pickIndex = -1;
        for (InputListener listener : liveListeners()) {
            listener.onCandidateUpdate(suggestions, false);
        }
    }

    /** The field was emptied (or restarted) with the cursor at position: nothing is composed any more. */
    public final void restartAt(int position) {
        delegate.session.reset();
        lastCorrection = CorrectionEntry.EMPTY;
        delegate.editor.resetWithText(position, true);
        updateSuggestions(0);
    }

    /** The cursor moved away from the word being composed: the word stays as it is, composing ends. */
    public final void onSelectionJump(int position) {
        cancelPendingUpdate();
        delegate.session.reset();
        lastCorrection = CorrectionEntry.EMPTY;
        delegate.editor.resetWithText(position, true);
    }

    /** The text of a committed word. */
    public final String toText(CharSequence text) {
        return text.toString();
    }

    /** Whether the suggestion engine knows the word (taken back by a delete: 1 edited, 2 gesture word, 3 revert). */
    public final boolean hasSuggestions(String word, int reason) {
        return suggestionProvider != null && suggestionProvider.isValidWord(word);
    }

    /** The cursor is inside the word being composed: the word stays as it is, composing restarts at position. */
    public final void commitCurrentWord(int position) {
        if (delegate.session.isComposingWord()) {
            delegate.editor.finishComposing();
        }
        restartAt(position);
    }

    /** A space left pending after a picked word or a gesture is put in before the next text. */
    public final void commitDone() {
        if (delegate.inputMode == 4) {
            insertPendingSpace();
            delegate.inputMode = 0;
        }
    }

    /** The suggestion keys: step (1 next, -1 previous) through the suggestions, shown as the composing word. */
    public final void postPickSuggestion(int step) {
        e0.SuggestionSet suggestions = delegate.currentWord;
        int count = suggestions.size();
        if (count == 0 || !delegate.session.isComposingWord()) {
            return;
        }
        pickIndex = ((pickIndex + step) % count + count) % count;
        composingChanged = true;
        delegate.editor.setComposingText(suggestions.getWord(pickIndex));
    }

    /**
     * The caps mode a new word starts in (AOSP getActualCapsMode): 0 off, 1 shifted, 3 shift locked by the user;
     * 5 auto-shifted, 7 auto shift-locked (the field's caps mode) when the keyboard shows auto-caps.
     */
    public final int getKeyboardMode() {
        app.keyboard.internal.ComposingController panel = app.keyboard.ui.PanelAccess.getInputPanel();
        if (panel == null || !panel.enabled) {
            return 0;
        }
        if (panel.keyState.isDown()) {
            return 3;
        }
        if (panel.keyState.isPending()) {
            return 1;
        }
        if (!panel.keyState.isLocked()) {
            return 0;
        }
        int autoCaps = delegate.getInputType();
        if ((autoCaps & TextUtils.CAP_MODE_CHARACTERS) != 0) {
            return 7;
        }
        return autoCaps != 0 ? 5 : 0;
    }

    /** The selection changed: the listeners (shift state, options) follow it. */
    public final void updateState() {
        for (InputListener listener : liveListeners()) {
            listener.onSelectionChanged(delegate.selectionStart, delegate.selectionEnd);
        }
    }
}
