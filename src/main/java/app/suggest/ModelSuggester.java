/*
 * Extends dictionary suggestion with an RnnLanguageModel for the current locale. Models are loaded
 * on a single background thread, either at once after a model setting change or after a
 * free-memory check on locale changes, and are kept in a two-entry cache. The current model and
 * the cache are guarded by this object's monitor, which the query methods also hold while reading.
 * suggestFromDictionaries replaces the dictionary result's correction with the model's, while
 * collectSuggestions stores a confident model prediction in the continuation under "main" and then
 * returns the inherited dictionary list.
 */
package app.suggest;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.inputmethod.keyboard.ProximityInfo;

import app.engine.EngineLoader;
import app.engine.RemoteConfigContinuation;
import app.ime.RnnLanguageModel;
import app.ime.SuggestionEngine;
import app.ime.WordComposer;
import app.ime.WordComposerApi;
import app.ime.input.TextInputManager;
import app.dictionary.DictionaryManager;
import app.dictionary.WordStats;
import words.SessionState;
import words.SuggestionResult;
import results.CandidateResult;
import candidates.SuggestionList;
import loader.UnlockTracker;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ModelSuggester extends DictionarySuggester {
    /**
     * Cache of loaded models keyed by dictionary path; every write to it happens while holding
     * this object's lock.
     */
    public ModelLruCache models = new ModelLruCache();
    /**
     * The model the query methods use; null until a load finishes and again after the clear task
     * runs.
     */
    public RnnLanguageModel model = null;
    public SuggestionEngine factory = new SuggestionEngine();
    public Context context;
    /**
     * One worker thread, so load, retry and clear tasks run one at a time in the order they become
     * due.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Future of the latest scheduled memory retry, kept so a later loadModel can cancel it.
     */
    public ScheduledFuture pendingCheck = null;
    /**
     * Set by onDestroy; checked by loadModel and inside its memory check so no further load starts
     * from there.
     */
    public boolean destroyed = false;

    /**
     * The "rnn_model" key ignores its value and reloads the model for the current locale on the
     * executor; every other key goes to wordStats. Nothing happens when the locale is unknown, has
     * no dictionary path, or the executor has been shut down.
     */
    @Override
    public final void onSettingChanged(String key, String value) {
        String path;
        Locale locale = null;
        if ("rnn_model".equals(key)) {
            locale = wordStats.cache.locale;
            if (locale != null && !(path = DictionaryManager.getInstance(context).getDictionaryPath(locale)).isEmpty() && !executor.isShutdown() && !executor.isTerminated()) {
                executor.execute(new ModelLoadTask(this, path, locale));
                return;
            }
            return;
        }
        wordStats.applySetting(key, value);
    }
    /**
     * Starts from the per-dictionary result and, for typed input in a locale for which
     * EngineLoader has a dictionary, replaces its correction with one from the current model.
     */
    @Override
    public final CandidateResult suggestFromDictionaries(WordComposerApi composer, TextInputManager inputMethodManager, RemoteConfigContinuation configContinuation, ProximityInfo proximityInfo, SessionState sessionState) {
        CandidateResult result = super.suggestFromDictionaries(composer, inputMethodManager, configContinuation, proximityInfo, sessionState);
        if (!((WordComposer) composer).fromBatch && EngineLoader.hasDictionaryFor(context, wordStats.cache.locale)) {
            WordStats dictionaryState = wordStats;
            app.suggest2.SuggestionResult suggestionResult = null;
            // The lock keeps a background task from swapping or releasing the model while it is in
            // use.
            synchronized (this) {
                Locale locale = wordStats.cache.locale;
                if (model != null && model.rnnDict != null) {
                    CharSequence before = ((TextInputManager) inputMethodManager).cachedTextBeforeCursor(40);
                    // With no text before the cursor, the model is asked with an empty context and
                    // an empty word.
                    if (before == null || before.length() == 0) {
                        suggestionResult = factory.getCorrection(context, model, "", "", false, dictionaryState, locale);
                    } else if (!((Pattern) SuggestionEngine.getForLocale(SuggestionEngine.suffixPatternsByLanguage, locale)).matcher(before).matches() && !((Pattern) SuggestionEngine.getForLocale(SuggestionEngine.spacingPatternsByLanguage, locale)).matcher(before).matches()) {
                        WordComposer composerImpl = (WordComposer) composer;
                        if (!composerImpl.hasPendingChange()) {
                            // Padding each punctuation match with spaces turns it into a separate
                            // token in the context.
                            String punctuated = SuggestionEngine.punctuationPattern.matcher(before).replaceAll(" $0 ");
                            // The context starts after the last line break and ends before the
                            // typed word, whose code-point count is cut from the end.
                            int lineStart = punctuated.lastIndexOf('\n') + 1;
                            if (lineStart < 0) {
                                lineStart = 0;
                            }
                            int charLen = punctuated.length();
                            int codePoints = composerImpl.codePointCount;
                            // Example: "ok" plus a line break plus "see you to" (13 chars) with
                            // "to" typed and no punctuation matches gives lineStart 3, end 13 - 2
                            // = 11 and context "see you".
                            int end = charLen - codePoints;
                            String context2 = lineStart <= end ? punctuated.substring(lineStart, end).trim() : "";
                            // The boolean is true only when fewer than the 40 requested characters
                            // came back.
                            suggestionResult = factory.getCorrection(this.context, model, context2, composerImpl.getTypedWord(), before.length() < 40, dictionaryState, locale);
                        } else {
                            // While the composer has a pending change, the model is queried
                            // without context or word.
                            suggestionResult = factory.getCorrection(context, model, "", "", false, dictionaryState, locale);
                        }
                    }
                }
            }
            // A null answer keeps the dictionary result; otherwise the model's result also decides
            // highConfidence.
            if (suggestionResult != null) {
                result.suggestionResult = suggestionResult;
                result.highConfidence = suggestionResult.isPrediction;
            }
        }
        return result;
    }

    /**
     * Runs the model for typed input and, when its answer is high-confidence, stores it in the
     * continuation's third map under "main"; the returned list always comes from the inherited
     * dictionary merge.
     */
    @Override
    public final SuggestionList collectSuggestions(WordComposer composerState, TextInputManager inputMethodManager, RemoteConfigContinuation configContinuation, ProximityInfo proximityInfo, SessionState sessionState) {
        SuggestionResult suggestionResult;
        if (!composerState.fromBatch && EngineLoader.hasDictionaryFor(context, wordStats.cache.locale)) {
            WordStats dictionaryState = wordStats;
            synchronized (this) {
                Locale locale = wordStats.cache.locale;
                if (model != null && model.rnnDict != null) {
                    CharSequence before = ((TextInputManager) inputMethodManager).cachedTextBeforeCursor(40);
                    if (before == null || before.length() == 0) {
                        suggestionResult = factory.getSuggestions(context, model, "", "", false, dictionaryState, locale);
                    } else if (((Pattern) SuggestionEngine.getForLocale(SuggestionEngine.suffixPatternsByLanguage, locale)).matcher(before).matches() || ((Pattern) SuggestionEngine.getForLocale(SuggestionEngine.spacingPatternsByLanguage, locale)).matcher(before).matches()) {
                        // Text matching the locale's suffix or spacing pattern gets NOT_FOUND
                        // instead of a model query.
                        suggestionResult = SuggestionResult.NOT_FOUND;
                    } else if (!composerState.hasPendingChange()) {
                        String punctuated = SuggestionEngine.punctuationPattern.matcher(before).replaceAll(" $0 ");
                        int start = punctuated.lastIndexOf('\n') + 1;
                        int end;
                        int inputKind;
                        if (start < 0) start = 0;
                        end = punctuated.length() - composerState.codePointCount;
                        // inputKind classifies the cursor position: 2 while a word is composed, 1
                        // after a space or a fragment matching the locale's word pattern, 3 for a
                        // fragment matching the number pattern and 4 for any other fragment.
                        if (composerState.codePointCount == 0) {
                            // before is non-empty here, so punctuated has a last character to
                            // read.
                            if (punctuated.charAt(punctuated.length() - 1) == ' ') {
                                inputKind = 1;
                            } else {
                                // Example: "meet at 5" with nothing composed gives spa 8 and
                                // fragment "5"; if that fails the word pattern and matches the
                                // number pattern, inputKind is 3 and the context ends at 8, giving
                                // "meet at".
                                int spa = punctuated.lastIndexOf(' ') + 1;
                                // If the last space lies on an earlier line, the fragment is
                                // clamped to start at the current line.
                                if (spa < start) spa = start;
                                String curWord = punctuated.substring(spa, punctuated.length());
                                if (((Pattern) SuggestionEngine.getForLocale(SuggestionEngine.wordPatternsByLanguage, locale)).matcher(curWord).matches()) {
                                    inputKind = 1;
                                } else {
                                    // The unfinished word is left out of the context
                                    inputKind = SuggestionEngine.numberPattern.matcher(curWord).matches() ? 3 : 4;
                                    end = spa;
                                }
                            }
                        } else {
                            inputKind = 2;
                        }
                        String context2 = start <= end ? punctuated.substring(start, end).trim() : "";
                        suggestionResult = factory.getSuggestions(context, model, context2, composerState.getTypedWord(), before.length() < 40, dictionaryState, locale);
                        if (suggestionResult != null) {
                            // The kind is set only on a non-null answer.
                            suggestionResult.inputKind = inputKind;
                        }
                    } else {
                        suggestionResult = factory.getSuggestions(context, model, "", "", false, dictionaryState, locale);
                    }
                } else {
                    // Without a loaded model or its rnnDict, the answer is NOT_FOUND.
                    suggestionResult = SuggestionResult.NOT_FOUND;
                }
            }
            // Only a high-confidence answer is put into the continuation's third map, replacing
            // any earlier entry for "main".
            if (suggestionResult != null && suggestionResult.highConfidence) {
                String key = "main";
                if (!TextUtils.isEmpty(key)) {
                    ((Map) configContinuation.third).put(key, suggestionResult);
                }
            }
        }
        return super.collectSuggestions(composerState, inputMethodManager, configContinuation, proximityInfo, sessionState);
    }

    /**
     * Marks the suggester destroyed, queues a task that releases every model, then shuts the
     * executor down. Shutdown lets queued tasks finish, so the clear task runs after any load
     * already waiting, and delayed memory retries that still fire return at once because destroyed
     * is set.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ModelClearTask(this));
        }
        executor.shutdown();
    }

    public ModelSuggester(@NonNull Context context, @NonNull WordStats dictionaryState) {
        super(context, dictionaryState);
        // Keeps the application context so background tasks do not hold on to the context that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        // Lets the parent handle the change first, then switches to or loads the model for the new
        // locale.
        super.onLocaleChanged(locale);
        loadModel(locale);
    }

    @Override
    public final void onLocaleSet(Locale locale) {
        // Unlike onLocaleChanged, this does not notify the parent.
        loadModel(locale);
    }

    /**
     * Switches to a cached model at once, or queues a memory check that loads the model file for
     * the locale's dictionary path. A null locale, an empty path, a missing ActivityManager or a
     * destroyed suggester each return without effect.
     */
    public final void loadModel(Locale locale) {
        if (locale == null) {
            return;
        }
        String key = DictionaryManager.getInstance(context).getDictionaryPath(locale);
        if (key.isEmpty()) {
            return;
        }
        synchronized (this) {
            // The cache keeps insertion order, so this lookup does not change which model is
            // evicted next.
            if (models.containsKey(key)) {
                model = models.get(key);
                return;
            }
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return;
        }
        if (destroyed) {
            return;
        }
        // Only one retry chain is kept: an unfinished earlier retry is cancelled, and a finished
        // one is just forgotten.
        if (pendingCheck != null) {
            if (pendingCheck.isDone() || pendingCheck.isCancelled()) {
                pendingCheck = null;
            } else {
                pendingCheck.cancel(true);
            }
        }
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new Runnable() {
                public long delaySeconds = 10L;
                @Override
                public final void run() {
                    if (destroyed) {
                        return;
                    }
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // With less than 100 MB free, retry later with a growing delay
                    if (memoryInfo.availMem < 104857600L) {
                        // delaySeconds starts at 10 and grows fourfold after each low-memory
                        // retry, giving waits of 10, 40 and 160 seconds; at 640, over the 300
                        // limit, the check gives up, so at most three retries follow the first
                        // check.
                        if (delaySeconds > 300L) {
                            return;
                        }
                        // The same Runnable is rescheduled, so delaySeconds carries over between
                        // attempts.
                        pendingCheck = executor.schedule(this, delaySeconds, TimeUnit.SECONDS);
                        delaySeconds *= 4L;
                        return;
                    }
                    String key2 = key;
                    Context appContext = context;
                    RnnLanguageModel loaded = UnlockTracker.loadModelFile(key2, locale);
                    if (loaded != null) {
                        // Putting into the cache can evict and release the oldest entry when a
                        // third model arrives.
                        synchronized (ModelSuggester.this) {
                            model = loaded;
                            models.put(key, loaded);
                        }
                    }
                }
            });
        }
    }
    // Keeps at most maxSize models loaded and releases the evicted one.
    public final class ModelLruCache extends LinkedHashMap<String, RnnLanguageModel> {
        /**
         * Cache capacity; a put that makes the size exceed it removes one entry.
         */
        public int maxSize = 2;

        @Override
        public final boolean removeEldestEntry(Map.Entry<String, RnnLanguageModel> entry) {
            // LinkedHashMap calls this after inserting a new entry. Example: with two models
            // cached, adding a third makes size 3 > 2, so the first-inserted model is released and
            // dropped.
            boolean shouldRemove = size() > maxSize;
            if (shouldRemove) {
                entry.getValue().release();
            }
            return shouldRemove;
        }
    }
}
