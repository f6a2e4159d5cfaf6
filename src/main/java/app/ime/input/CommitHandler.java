/*
 * Handles a tap on a suggestion. It first records what kind of commit happened in static counters.
 * It then commits the chosen word through the controller inside one editor batch. Finally it
 * either tells registered listeners about a word the suggestion engine does not know, or refreshes
 * suggestions. All state is shared through the controller's delegate, whose session, editor,
 * current word and input mode are read and written here.
 */
package app.ime.input;

import android.text.TextUtils;

import text.TextBuilder;

import app.util.InputStatsUtils;

import app.suggest.SuggestionListener;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;

import e0.SuggestionSet;

import app.ime.WordComposer;

import java.lang.ref.WeakReference;
import java.util.Objects;

import ime.session.InputSession;

import app.keystate.KeyStateRegistry;
import app.keystate.KeyStateStats;

import app.listeners.SettingService;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import stats2.EventManager;

/**
 * Bound to one controller for its whole life and holds no other state.
 */
public final class CommitHandler implements InputHook {
    public final InputController controller;

    /**
     * The source argument matters only when it equals 1, where it lets an auto-correct commit be
     * counted as a correction.
     */
    public final void onSuggestionPicked(int source, SuggestionSet.Suggestion suggested) {
        // Throws a NullPointerException when no composing session is attached, before any
        // statistics are touched.
        Objects.requireNonNull(controller.delegate.session);
        InputStatsUtils.recordDictType(suggested.sourceDict, suggested.sourceTag);
        controller.notifyWordPicked(suggested.word);
        KeyStateStats.INSTANCE.flush();
        EventManager.getInstance().ensureDefaultReporter();
        WordComposer wordComposer = controller.delegate.session;
        // Words that came from a batch skip all commit classification and the emoji bookkeeping
        // below.
        if (!wordComposer.fromBatch) {
            String typedWord = wordComposer.getTypedWord();
            // The branches are exclusive and checked in order, so a pick that passes the prefix
            // test counts once as a completion even if the correction test would also match.
            if (InputStatsUtils.isProperPrefix(typedWord, suggested.word)) {
                InputStatsUtils.completionCommitCount++;
                InputStatsUtils.lastAction = 0;
                InputStatsUtils.logCommit(TextBuilder.newBuilder("\u8865\u5168--\u70b9\u51fb--\u4e0a\u5c4f: ").append(InputStatsUtils.completionCommitCount).toString());
            } else if (source == 1 && controller.delegate.currentWord.willAutoCorrect && !suggested.word.equals(controller.delegate.session.getTypedWord())) {
                // Reached only for source 1 while the current word is set to auto-correct and the
                // picked word differs from the typed word.
                InputStatsUtils.correctionCommitCount++;
                InputStatsUtils.lastAction = 3;
                InputStatsUtils.logCommit(TextBuilder.newBuilder("\u7ea0\u9519--\u70b9\u51fb--\u4e0a\u5c4f: ").append(InputStatsUtils.correctionCommitCount).toString());
            } else {
                // Picking exactly the typed word falls through with no counter changed; otherwise
                // candidateShown decides which of the two prediction counters is bumped.
                String currentTypedWord = controller.delegate.session.getTypedWord();
                if (!TextUtils.equals(currentTypedWord, suggested.word)) {
                    if (InputStatsUtils.candidateShown) {
                        InputStatsUtils.predictionCommitCount++;
                        InputStatsUtils.lastAction = 6;
                        InputStatsUtils.logCommit(TextBuilder.newBuilder("\u8054\u60f3--\u70b9\u51fb--\u4e0a\u5c4f: ").append(InputStatsUtils.predictionCommitCount).toString());
                    } else {
                        InputStatsUtils.prePredictionCommitCount++;
                        InputStatsUtils.lastAction = 7;
                        InputStatsUtils.logCommit(TextBuilder.newBuilder("\u524d\u8054\u60f3--\u70b9\u51fb--\u4e0a\u5c4f: ").append(InputStatsUtils.prePredictionCommitCount).toString());
                    }
                }
            }
            // For picks from the emoji dictionary, the current package gets an empty registry slot
            // the first time only; an existing slot is left alone and an empty package name adds
            // nothing.
            Dictionary dictInfo = suggested.sourceDict;
            if (dictInfo != null && dictInfo.mDictType.equals("main_emoji")) {
                String curPkgName = InputSession.instance.currentPackageName();
                if (!TextUtils.isEmpty(curPkgName) && (KeyStateRegistry.entries.get(curPkgName) == null)) {
                    KeyStateRegistry.Slot info = new KeyStateRegistry.Slot();
                    KeyStateRegistry.entries.put(curPkgName, info);
                }
            }
        }

        SettingService ss = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // Space insertion and the word commit share one editor batch, so the editor sees them as a
        // single change.
        controller.delegate.editor.beginBatch();
        // In input mode 4 a non-batch word gets a pending space first, unless its first code point
        // is a separator that is not usually preceded by a space.
        if (controller.delegate.inputMode == 4 && suggested.word.length() > 0) {
            if (!controller.delegate.session.fromBatch) {
                int codePoint = Character.codePointAt(suggested.word, 0);
                if (!ss.isWordSeparator(codePoint) || ss.isUsuallyPrecededBySpace(codePoint)) {
                    controller.insertPendingSpace();
                }
            }
        }

        controller.composingChanged = true;

        controller.commitChosenWord(suggested.word, 1, "");

        controller.delegate.editor.endBatch();
        // Mode 4 is set after the batch ends, so a following pick in a row takes the pending-space
        // path above.
        controller.delegate.inputMode = 4;

        boolean newWord;
        // Only kinds 0 and 10 can count as new, and only when the suggestion engine does not
        // accept the word.
        if ((suggested.isKind(0) || suggested.isKind(10))
                && !((SuggestionListener) controller.suggestionProvider).isValidWord(suggested.word)) {
            newWord = true;
        } else {
            newWord = false;
        }
        if (newWord) {
            SuggestionListener es = (SuggestionListener) controller.suggestionProvider;
            UserBinaryDictionary slot = (UserBinaryDictionary) es.wordStats.cache.getDictionary("user");
            // With an enabled user dictionary, each listener still reachable is told of the commit
            // and the method returns early, skipping the refresh and the candidate count; cleared
            // references are passed over.
            if (slot != null && slot.isEnabled()) {
                for (WeakReference<InputListener> listenerWeakReference : controller.listeners) {
                    if (listenerWeakReference.get() != null) {
                        listenerWeakReference.get().onTextCommitted(suggested.word);
                    }
                }
                return;
            }
        }
        // Reached for known words, for other kinds, or when no enabled user dictionary exists.
        controller.refreshAfterCommit();
        InputStatsUtils.recordCandidateCount();
    }

    public CommitHandler(InputController controller) {
        this.controller = controller;
    }
}
