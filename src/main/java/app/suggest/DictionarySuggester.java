/*
 * Turns the text before the cursor into a previous-word context, then gathers candidates from the
 * loaded dictionaries. computeState reads up to 40 characters, walks back over the last words and
 * wraps up to three of them in a SuggestionResult held by a RemoteConfigContinuation. The two
 * query methods read that continuation back, per dictionary through getConfigFor and as a whole
 * through its second field. suggestFromDictionaries keeps each dictionary's list apart, while
 * collectSuggestions merges them and strips words reported by the blocking dictionary. Both reach
 * the dictionaries through the cache on the inherited wordStats.
 */
package app.suggest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.keyboard.ProximityInfo;

import app.engine.RemoteConfigContinuation;
import app.ime.CorrectionEntry;
import app.ime.WordComposer;
import app.ime.WordComposerApi;
import app.ime.input.TextInputManager;
import app.dictionary.WordStats;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import layout.LayoutPanel;
import words.SuggestionResult;
import words.WordInput;
import words.SessionState;
import e0.SuggestionSet;
import candidates.SuggestionList;
import results.CandidateResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

// Suggestion provider that queries each loaded dictionary for candidates.
public class DictionarySuggester extends SuggestionListener {
    // Builds the previous-word context from the text before the cursor.
    @Override
    public final RemoteConfigContinuation computeState(WordComposer composerState, CorrectionEntry correctionEntry, TextInputManager inputMethodManager) {
        SuggestionResult suggestionResult;

        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (settingService.isSuggestionEnabled()) {
            settingService.refresh();
            // n is how many trailing pieces to skip before the first context word: while a word is
            // being composed, the last piece is that unfinished word, so the search starts one
            // piece further back.
            int n = composerState.isComposingWord() ? 2 : 1;
            // The connection is refreshed before reading, so the cached text comes from the
            // current editor; with no connection no context can be built.
            inputMethodManager.inputConnection = inputMethodManager.currentConnection();
            if ((inputMethodManager.inputConnection != null ? 1 : 0) == 0) {
                suggestionResult = SuggestionResult.NO_INPUT;
            } else {
                CharSequence beforeText = inputMethodManager.cachedTextBeforeCursor(40);
                if (beforeText == null) {
                    suggestionResult = SuggestionResult.NO_INPUT;
                } else {
                    // String.split drops trailing empty strings, so text made only of separators
                    // yields no pieces; that case is recorded as a break before the cursor, and
                    // otherwise only the last piece is examined for words.
                    String[] linePieces = LayoutPanel.splitPattern.split(beforeText);
                    if (linePieces.length == 0) {
                        suggestionResult = new SuggestionResult(3, SuggestionResult.Word.BREAK);
                    } else {
                        String[] wordPieces = LayoutPanel.wordSplitPattern.split(linePieces[linePieces.length - 1]);
                        SuggestionResult.Word[] wordArray = new SuggestionResult.Word[3];
                        // All three slots start EMPTY; the loop fills them from the nearest word
                        // backward and stops at the first reason not to go on, so later slots keep
                        // EMPTY.
                        Arrays.fill(wordArray, SuggestionResult.Word.EMPTY);
                        for (int slot = 0; slot < 3; slot++) {
                            // Example: pieces "see", "you", "to" while composing (n = 2), with no
                            // sentence-end characters, give prevIdx 1, then 0, then -1, so the
                            // slots become "you", "see" and BREAK.
                            int prevIdx = wordPieces.length - n - slot;
                            int nextIdx = prevIdx + 1;
                            // A sentence end right after the word cuts the context
                            if (nextIdx >= 0 && nextIdx < wordPieces.length) {
                                String nextPiece = wordPieces[nextIdx];
                                if (!nextPiece.isEmpty()) {
                                    char firstChar = nextPiece.charAt(0);
                                    // Arrays.binarySearch only answers correctly if the
                                    // LayoutPanel character arrays are sorted ascending.
                                    if (Arrays.binarySearch(LayoutPanel.sentenceEndChars, firstChar) >= 0) {
                                        break;
                                    }
                                }
                            }
                            // Running out of pieces means the context reaches the start of the
                            // examined text, recorded as BREAK.
                            if (prevIdx < 0) {
                                wordArray[slot] = SuggestionResult.Word.BREAK;
                                break;
                            }
                            String piece = wordPieces[prevIdx];
                            int length = piece.length();
                            // An empty piece comes from two adjacent separators and also marks a
                            // break.
                            if (length <= 0) {
                                wordArray[slot] = SuggestionResult.Word.BREAK;
                                break;
                            }
                            char lastChar = piece.charAt(length - 1);
                            // A word ending in a boundary character is not used; the slot becomes
                            // BREAK instead.
                            if (Arrays.binarySearch(LayoutPanel.wordBoundaryChars, lastChar) >= 0) {
                                wordArray[slot] = SuggestionResult.Word.BREAK;
                                break;
                            }
                            // Apostrophe or sentence-end endings stop the walk without marking a
                            // break, leaving this and later slots EMPTY.
                            if (Arrays.binarySearch(LayoutPanel.apostropheChars, lastChar) >= 0 || Arrays.binarySearch(LayoutPanel.sentenceEndChars, lastChar) >= 0) {
                                break;
                            }
                            wordArray[slot] = new SuggestionResult.Word(piece);
                        }
                        // The count is 3 however many slots were filled; readers tell slots apart
                        // by EMPTY, BREAK or a real word.
                        suggestionResult = new SuggestionResult(3, wordArray);
                    }
                }
            }
        } else {
            // With suggestions off, an EMPTY correction entry still gets a zero-count context, and
            // any other entry gets the shared DISABLED result.
            suggestionResult = correctionEntry == CorrectionEntry.EMPTY ? new SuggestionResult(0, SuggestionResult.Word.EMPTY) : SuggestionResult.DISABLED;
        }
        return new RemoteConfigContinuation(suggestionResult);
    }

    // Queries every dictionary except emoji and returns the candidate lists keyed by dictionary id.
    @Override // suggest.SuggestionListener
    public CandidateResult suggestFromDictionaries(WordComposerApi composer, TextInputManager inputMethodManager, RemoteConfigContinuation configContinuation, ProximityInfo proximityInfo, SessionState sessionState) {
        // One WordInput built from the composer's coordinates, batch flag and typed text is shared
        // by every dictionary query.
        WordInput input = new WordInput(((WordComposer) composer).coordinates, ((WordComposer) composer).fromBatch, ((WordComposer) composer).typedText.toString());
        long seed = proximityInfo.n;
        ConcurrentHashMap<String, ArrayList<SuggestionSet.Suggestion>> resultMap = new ConcurrentHashMap<>();
        // The same one-element array, starting at -1, is passed to every getSuggestions call, so a
        // value one dictionary writes into it is seen by the dictionaries queried after it.
        float[] contextBonus = {-1.0f};
        // Dictionaries are queried in the order of WordStats.dictionaryIds; ids with no loaded
        // dictionary in the cache are skipped.
        for (String dictId : WordStats.dictionaryIds) {
            if (!dictId.equals("main_emoji")) {
                Dictionary dict = wordStats.cache.dictionaryMap.get(dictId);
                if (dict != null) {
                    SuggestionResult dictConfig = configContinuation.getConfigFor(dictId);
                    ArrayList<SuggestionSet.Suggestion> candidates = dict.getSuggestions(input, dictConfig, seed, sessionState, 0, 1.0f, contextBonus);
                    // Null or empty lists are left out of the map, so a key is present only when
                    // that dictionary returned candidates.
                    if (candidates != null && candidates.size() != 0) {
                        // History adjustments run only for typed input, not batch input, and are
                        // applied before the list is stored.
                        if ("history".equals(dictId) && !input.fromBatch) {
                            wordStats.applyHistory(candidates, dictConfig, input);
                        }
                        resultMap.put(dictId, candidates);
                    }
                }
            }
        }
        // The flag is true only when the context has at least one slot and its first word is
        // valid; a zero-count context gives false without reading words.
        return new CandidateResult(resultMap, ((SuggestionResult) configContinuation.second).count > 0 && ((SuggestionResult) configContinuation.second).words[0].valid);
    }

    /**
     * Merges candidates from every loaded non-emoji dictionary into one list, then removes each
     * word the blocking dictionary matched for this input.
     */
    @Override
    public SuggestionList collectSuggestions(WordComposer composer, TextInputManager inputMethodManager, RemoteConfigContinuation configContinuation, ProximityInfo proximityInfo, SessionState sessionState) {
        boolean wordValid;
        WordInput input = new WordInput(((WordComposer) composer).coordinates, ((WordComposer) composer).fromBatch, ((WordComposer) composer).typedText.toString());
        wordValid = ((SuggestionResult) configContinuation.second).count > 0 && ((SuggestionResult) configContinuation.second).words[0].valid;
        SuggestionList suggestionList = new SuggestionList();
        long seed = proximityInfo.n;
        float[] contextBonus = {-1.0f};
        Dictionary blockingDict = wordStats.cache.dictionaryMap.get("blocking");
        ArrayList<SuggestionSet.Suggestion> blockList;
        // The blocking dictionary is consulted only for typed input, when it is loaded and the
        // setting to block offensive words is on; otherwise the block list is empty and nothing is
        // removed.
        if (!composer.fromBatch && blockingDict != null && ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isBlockPotentiallyOffensive()) {
            blockList = blockingDict.getSuggestions(input, configContinuation.getConfigFor("blocking"), proximityInfo.n, sessionState, 0, 1.0f, contextBonus);
            // A null answer is treated as no blocked words.
            if (blockList == null) {
                blockList = new ArrayList<>();
            }
        } else {
            blockList = new ArrayList<>();
        }
        for (String dictId : WordStats.dictionaryIds) {
            if (!dictId.equals("main_emoji")) {
                Dictionary dict = wordStats.cache.dictionaryMap.get(dictId);
                if (dict != null) {
                    SuggestionResult dictConfig = configContinuation.getConfigFor(dictId);
                    ArrayList<SuggestionSet.Suggestion> candidates = dict.getSuggestions(input, dictConfig, seed, sessionState, 0, 1.0f, contextBonus);
                    if (candidates != null && candidates.size() != 0) {
                        if ("history".equals(dictId) && !input.fromBatch) {
                            wordStats.applyHistory(candidates, dictConfig, input);
                        }
                        // Unlike suggestFromDictionaries, the lists are merged here rather than
                        // kept per dictionary.
                        suggestionList.addAll(candidates);
                    }
                }
            }
        }
        // Removal runs after merging, so a blocked word is dropped whichever dictionary proposed
        // it.
        for (SuggestionSet.Suggestion blocked : blockList) {
            suggestionList.removeWord(blocked.word);
        }
        return suggestionList;
    }

    /**
     * Only hands the context and dictionary state to SuggestionListener.
     */
    public DictionarySuggester(@NonNull Context context, @NonNull WordStats dictionaryState) {
        super(context, dictionaryState);
    }
}
