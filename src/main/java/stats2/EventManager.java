/*
 * Single shared hub that owns one of each reporter and turns keyboard UI events into their report
 * calls. Suggestion-strip clicks arrive as zero-based positions and are remapped to the item
 * numbers the reports use. Emoji events pass through only when remote config enables emoji
 * tracing. buildSuggestions does not involve the reporters: it picks three common words for the
 * system language to fill a suggestion set. Every report ends in BaseEventReporter, so nothing is
 * sent while the input panel is hidden.
 */
package stats2;

import app.ime.SubtypeSwitcher;

import e0.SuggestionSet;

import com.android.inputmethod.core.dictionary.internal.DictionaryConstants;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * 数据报告与上报
 */
public final class EventManager {
    
    /**
     * Created on the first getInstance call and never reset here.
     */
    public static EventManager instance;
    
    public DefaultEventReporter defaultReporter;
    public StripEntryReporter stripReporter;
    public SuggestionReporter suggestionReporter;
    
    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Only checks that the reporter exists, and throws NullPointerException if it has been
     * cleared.
     */
    public final void ensureDefaultReporter() {
        Objects.requireNonNull(defaultReporter);
    }
    
    /**
     * Building the StripEntryReporter reads its remote flag at once, so constructing this manager
     * touches FeatureConfigManager.
     */
    public EventManager() {
        this.defaultReporter = new DefaultEventReporter();
        this.stripReporter = new StripEntryReporter();
        this.suggestionReporter = new SuggestionReporter();
    }
    
    /**
     * Does the same as refreshStripLanguage; both only forward to the strip reporter.
     */
    public final void applyStripLanguage() {
        this.stripReporter.applyKoreanLanguage();
    }
    
    public final void refreshStripLanguage() {
        this.stripReporter.applyKoreanLanguage();
    }
    
    /**
     * Positions 0, 1 and 2 are reported as items 2, 1 and 3, e.g. a tap on the first slot reports
     * 2; any other index reports nothing.
     */
    public final void reportSuggestionClick(final int index) {
        Objects.requireNonNull(this.suggestionReporter);
        // the reported item number does not follow the index order
        if (index == 0) {
            this.suggestionReporter.reportDefaultSuggestWordClick(2);
        } else if (index == 1) {
            this.suggestionReporter.reportDefaultSuggestWordClick(1);
        } else if (index == 2) {
            this.suggestionReporter.reportDefaultSuggestWordClick(3);
        }
    }
    
    public final void reportEmojiAppear(final int suggestType) {
        // The flag is read from config on every call, before the type is checked; types other than
        // 1 and 2 are dropped.
        if (this.suggestionReporter.isEmojiTraceEnabled()) {
            if (suggestType == 1) {
                this.suggestionReporter.reportEmojiAppear(1);
            } else if (suggestType == 2) {
                this.suggestionReporter.reportEmojiAppear(2);
            }
        }
    }
    
    public final void reportEmojiClick(final int suggestType) {
        if (this.suggestionReporter.isEmojiTraceEnabled()) {
            if (suggestType == 1) {
                this.suggestionReporter.reportEmojiClick(1);
            } else if (suggestType == 2) {
                this.suggestionReporter.reportEmojiClick(2);
            }
        }
    }
    
    /**
     * Uses the same position remapping as reportSuggestionClick and sends the boolean as 1 or 0,
     * e.g. index 1 with a matching word reports item 1 with value 1.
     */
    public final void reportSuggestWordItemClick(final int index,
            final boolean sameWithUserInput) {
        Objects.requireNonNull(this.suggestionReporter);
        // the reported item number does not follow the index order
        if (index == 0) {
            this.suggestionReporter.reportSuggestWordItemClick(
                    2, sameWithUserInput ? 1 : 0);
        } else if (index == 1) {
            this.suggestionReporter.reportSuggestWordItemClick(
                    1, sameWithUserInput ? 1 : 0);
        } else if (index == 2) {
            this.suggestionReporter.reportSuggestWordItemClick(
                    3, sameWithUserInput ? 1 : 0);
        }
    }
    
    public final void resetSuggestionEnabled() {
        // Holds the reporter's monitor while clearing the flag, so threads that read it under the
        // same lock see the change.
        synchronized (this.suggestionReporter) {
            this.suggestionReporter.enabled = false;
        }
    }
    
    public final SuggestionSet buildSuggestions() {
        Objects.requireNonNull(this.suggestionReporter);
        String lang;
        // With no system locale the language is empty, which matches no branch and selects the
        // English list.
        final Locale locale = SubtypeSwitcher.instance.getSystemLocale();
        if (locale != null) {
            lang = locale.getLanguage();
        } else {
            lang = "";
        }
        final List<String> tmpWords = new ArrayList<>();
        // Java's Locale reports Indonesian as "in" and Hebrew as "iw", so those legacy codes are
        // matched. Every branch fills exactly ten words, in the order the picks below depend on.
        if ("in".equals(lang) || lang.startsWith("in_")) {
            Collections.addAll(tmpWords, "iya", "aku", "ya", "ok");
            Collections.addAll(tmpWords, "oh", "di", "iyo", "y");
            tmpWords.add("gk");
            tmpWords.add("apa");
        } else if ("es".equals(lang) || lang.startsWith("es_")) {
            Collections.addAll(tmpWords, "si", "y", "no", "ya");
            Collections.addAll(tmpWords, "que", "hola", "yo", "pero");
            tmpWords.add("te");
            tmpWords.add("a");
        } else if ("pt".equals(lang) || lang.startsWith("pt_")) {
            Collections.addAll(tmpWords, "eu", "e", "ta", "não");
            Collections.addAll(tmpWords, "oi", "vou", "sim", "to");
            tmpWords.add("a");
            tmpWords.add("bom");
        } else if ("de".equals(lang) || lang.startsWith("de_")) {
            Collections.addAll(tmpWords, "ja", "ich", "ok", "was");
            Collections.addAll(tmpWords, "und", "das", "du", "wie");
            tmpWords.add("ne");
            tmpWords.add("aber");
        } else if ("fr".equals(lang) || lang.startsWith("fr_")) {
            Collections.addAll(tmpWords, "oui", "ok", "je", "tu");
            Collections.addAll(tmpWords, "hhh", "et", "merci", "mais");
            tmpWords.add("non");
            tmpWords.add("c'est");
        } else if ("ru".equals(lang) || lang.startsWith("ru_")) {
            Collections.addAll(tmpWords, "я", "а", "ну", "да");
            Collections.addAll(tmpWords, "не", "ты", "это", "привет");
            tmpWords.add("хорошо");
            tmpWords.add("так");
        } else if ("tl".equals(lang) || lang.startsWith("tl_")) {
            Collections.addAll(tmpWords, "ok", "wala", "di", "ano");
            Collections.addAll(tmpWords, "haha", "i", "sige", "sa");
            tmpWords.add("hindi");
            tmpWords.add("may");
        } else if ("ar".equals(lang) || lang.startsWith("ar_")) {
            Collections.addAll(tmpWords, "لا", "انا", "اي", "بس");
            Collections.addAll(tmpWords, "مش", "اه", "والله", "الله");
            tmpWords.add("انت");
            tmpWords.add("ايه");
        } else if ("iw".equals(lang) || lang.startsWith("iw_")) {
            Collections.addAll(tmpWords, "אני", "לא", "מה", "כן");
            Collections.addAll(tmpWords, "זה", "טוב", "את", "אז");
            tmpWords.add("אבל");
            tmpWords.add("יש");
        } else if ("fa".equals(lang) || lang.startsWith("fa_")) {
            Collections.addAll(tmpWords, "سلام", "من", "اره", "نه");
            Collections.addAll(tmpWords, "تو", "باشه", "خب", "ن");
            tmpWords.add("چرا");
            tmpWords.add("از");
        } else if ("ur".equals(lang) || lang.startsWith("ur_")) {
            Collections.addAll(tmpWords, "انا", "لا", "مش", "الله");
            Collections.addAll(tmpWords, "م", "ا", "انت", "بس");
            tmpWords.add("طب");
            tmpWords.add("هو");
        } else {
            Collections.addAll(tmpWords, "I", "ok", "I'm", "no");
            Collections.addAll(tmpWords, "yes", "lol", "oh", "you");
            tmpWords.add("how");
            tmpWords.add("hi");
        }
        final List<String> candidates = new ArrayList<>();
        // Each pick draws from its own index band, 0 to 2, 3 to 6 and 7 to 9, so the three words
        // come from different positions. E.g. English with draws 1, 2 and 0 yields "ok", "lol" and
        // "you".
        candidates.add((String) tmpWords.get(new Random().nextInt(3)));
        candidates.add((String) tmpWords.get(new Random().nextInt(4) + 3));
        candidates.add((String) tmpWords.get(new Random().nextInt(3) + 7));
        final List<SuggestionSet.Suggestion> wordInfos =
                new ArrayList<>();
        for (final String word : candidates) {
            // All candidates share the same fixed attributes, so only the word text differs
            // between them.
            wordInfos.add(new SuggestionSet.Suggestion(
                    word,
                    null,
                    Integer.MAX_VALUE,
                    6,
                    DictionaryConstants.DICTIONARY_APPLICATION_DEFINED,
                    -1,
                    -1));
        }
        // A fresh random choice is made on every call, so repeated calls usually return different
        // words.
        return new SuggestionSet(wordInfos,
                false, false,
                    false);
    }
}
