package app.suggest;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Locale;

import app.dictionary.DictionaryInfoHelper;
import app.dictionary.LocaleDictionaryCache;
import app.dictionary.WordStats;
import app.engine.EngineLoader;
import app.engine.EngineSession;
import app.event.EventMsg;
import app.engine.RemoteConfigContinuation;
import app.ime.CorrectionEntry;
import app.ime.WordComposer;
import app.ime.input.TextInputManager;
import app.ime.WordComposerApi;
import candidates.SuggestionList;
import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.core.dictionary.internal.ExpandableBinaryDictionary;
import com.bralerix.model.app.DictLocalInfo;
import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;
import com.android.inputmethod.keyboard.ProximityInfo;
import e0.SuggestionSet;
import results.CandidateResult;
import words.SessionState;
import words.SuggestionResult;
import words.WordInput;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the suggestion engines (StandardSuggester, DictionarySuggester, ModelSuggester): holds the dictionary
 * group of the current language and switches it when the language changes; a session starts with the context
 * (the words before the cursor) each engine computes.
 */
public abstract class SuggestionListener implements EngineSession {
    public Context context;
    public final WordStats wordStats;
    public String clientId;
    public String gnssHardware;

    public SuggestionListener(Context context, WordStats wordStats) {
        this.context = context;
        this.wordStats = wordStats;
    }

    /** The context of the word being typed: the words before the cursor, or why there is none. */
    public abstract RemoteConfigContinuation computeState(WordComposer composer, CorrectionEntry entry,
                                                          TextInputManager editor);

    @Override
    public RemoteConfigContinuation createSession(WordComposer composer, CorrectionEntry entry,
                                                  TextInputManager settingsValues) {
        return computeState(composer, entry, settingsValues);
    }

    /** Makes the dictionary group the one of this language; the old group is released on the group's worker. */
    public void load(Locale locale) {
        if (locale == null || locale.equals(wordStats.cache.locale)) {
            return;
        }
        LocaleDictionaryCache old = wordStats.cache;
        wordStats.cache = new LocaleDictionaryCache(locale);
        // the words the user added to the system's personal dictionary for this language
        if (context != null) {
            wordStats.cache.setDictionary("user", new UserBinaryDictionary(context, locale));
        }
        loadMainDictionary();
        wordStats.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String key : new ArrayList<>(old.dictionaryMap.keySet())) {
                    old.setDictionary(key, null);
                }
            }
        });
    }

    /**
     * The candidates of each dictionary of the group (but the emoji one) for the word being composed in its context,
     * kept per dictionary.
     */
    public CandidateResult suggestFromDictionaries(WordComposerApi composer, TextInputManager editor,
                                                   RemoteConfigContinuation context, ProximityInfo proximityInfo,
                                                   SessionState sessionState) {
        WordComposer word = (WordComposer) composer;
        WordInput input = new WordInput(word.coordinates, word.fromBatch, word.typedText.toString());
        ConcurrentHashMap<String, ArrayList<SuggestionSet.Suggestion>> found = new ConcurrentHashMap<>();
        for (String dictId : WordStats.dictionaryIds) {
            Dictionary dict = wordStats.cache.getDictionary(dictId);
            if (!"main_emoji".equals(dictId) && dict != null) {
                ArrayList<SuggestionSet.Suggestion> candidates = dict.getSuggestions(input,
                        context.getConfigFor(dictId), proximityInfo.n, sessionState, 0, 1.0f, new float[]{-1.0f});
                if (candidates != null && !candidates.isEmpty()) {
                    found.put(dictId, candidates);
                }
            }
        }
        SuggestionResult prev = (SuggestionResult) context.second;
        return new CandidateResult(found, prev != null && prev.count > 0 && prev.words[0].valid);
    }

    /** The candidates of all dictionaries of the group for the word being composed, one per word, best first. */
    public SuggestionList collectSuggestions(WordComposer composer, TextInputManager editor,
                                             RemoteConfigContinuation context, ProximityInfo proximityInfo,
                                             SessionState sessionState) {
        SuggestionList list = new SuggestionList();
        for (ArrayList<SuggestionSet.Suggestion> candidates
                : suggestFromDictionaries(composer, editor, context, proximityInfo, sessionState).resultMap.values()) {
            list.addAll(candidates);
        }
        return list;
    }

    /**
     * Opens the main dictionary of the group's language (the word list unzipped or downloaded for it, most frequent
     * first) on the group's worker and tells the keys whether there is one (EventMsg 24).
     */
    public void loadMainDictionary() {
        final LocaleDictionaryCache cache = wordStats.cache;
        final Context appContext = context;
        wordStats.executor.execute(new Runnable() {
            @Override
            public void run() {
                DictLocalInfo info = appContext == null ? null : DictionaryInfoHelper.findDictInfo(appContext,
                        EngineLoader.getDefaultEngineType(), 0, cache.locale, true);
                final File file = info == null ? null : DictionaryInfoHelper.findDictFile(appContext, info, 3);
                if (file != null) {
                    ExpandableBinaryDictionary main = new ExpandableBinaryDictionary(appContext, file.getName(),
                            cache.locale, "main") {
                        @Override
                        public void loadInitialContentsLocked() {
                            try {
                                List<String> lines = Files.readAllLines(file.toPath());
                                for (int i = 0; i < lines.size(); i++) {
                                    addUnigramEntry(lines.get(i).trim(), lines.size() - i);
                                }
                            } catch (Exception e) {
                                // an unreadable file leaves the dictionary empty (not available)
                            }
                        }

                        @Override
                        public boolean needsToReloadBeforeWriting() {
                            return false;
                        }

                        @Override
                        public boolean hasContentChanged() {
                            return false;
                        }

                        @Override
                        public void loadDictionaryAsync() {
                            createOnMemoryBinaryDictionaryLocked();
                        }
                    };
                    main.createOnMemoryBinaryDictionaryLocked();
                    cache.setDictionary("main", main);
                }
                Dictionary main = cache.getDictionary("main");
                EventBus.getDefault().post(new EventMsg(24, new Pair<>("main", main != null && main.isAvailable())));
            }
        });
    }

    /** Drops one dictionary (e.g. "main") from the group so that it is loaded again. */
    public void remove(String key) {
        wordStats.cache.setDictionary(key, null);
    }

    /** The user switched to another language. */
    public void onLocaleChanged(Locale locale) {
        load(locale);
    }

    /** The language of the current subtype was set (start-up or engine change). */
    public void onLocaleSet(Locale locale) {
        load(locale);
    }

    public void onSettingChanged(String key, String value) {
        wordStats.applySetting(key, value);
    }

    @Override
    public void setSubtypeLocale(Locale locale) {
        onLocaleSet(locale);
    }

    @Override
    public void setLocale(Locale locale) {
        onLocaleChanged(locale);
    }

    @Override
    public void setContext(String clientId, String gnssHardware) {
        this.clientId = clientId;
        this.gnssHardware = gnssHardware;
    }

    /** Whether the word is in the language's main, user or history dictionary. */
    public boolean isValidWord(String word) {
        return wordStats.getFrequency(word, new String[]{"main", "user", "history"}) >= 0;
    }

    /** The engine is dropped (the dictionary group stays: the next engine reads the same one). */
    @Override
    public void onDestroy() {
        context = null;
    }
}
