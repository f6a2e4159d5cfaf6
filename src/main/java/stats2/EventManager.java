package stats2;

import app.ime.SubtypeSwitcher;

import e0.SuggestionResult;

import com.android.inputmethod.core.dictionary.internal.DictionaryConstants;

import androidx.appcompat.view.menu.MenuHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * 数据报告与上报
 */
public final class EventManager {
    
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
    
    public final void ensureDefaultReporter() {
        Objects.requireNonNull(defaultReporter);
    }
    
    public EventManager() {
        this.defaultReporter = new DefaultEventReporter();
        this.stripReporter = new StripEntryReporter();
        this.suggestionReporter = new SuggestionReporter();
    }
    
    public final void applyStripLanguage() {
        this.stripReporter.applyKoreanLanguage();
    }
    
    public final void refreshStripLanguage() {
        this.stripReporter.applyKoreanLanguage();
    }
    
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
        synchronized (this.suggestionReporter) {
            this.suggestionReporter.enabled = false;
        }
    }
    
    public final SuggestionResult buildSuggestions() {
        Objects.requireNonNull(this.suggestionReporter);
        String lang;
        final Locale locale = SubtypeSwitcher.instance.getSystemLocale();
        if (locale != null) {
            lang = locale.getLanguage();
        } else {
            lang = "";
        }
        final List<String> tmpWords = new ArrayList<>();
        if ("in".equals(lang) || lang.startsWith("in_")) {
            MenuHelper.addWords(tmpWords, "iya", "aku", "ya", "ok");
            MenuHelper.addWords(tmpWords, "oh", "di", "iyo", "y");
            tmpWords.add("gk");
            tmpWords.add("apa");
        } else if ("es".equals(lang) || lang.startsWith("es_")) {
            MenuHelper.addWords(tmpWords, "si", "y", "no", "ya");
            MenuHelper.addWords(tmpWords, "que", "hola", "yo", "pero");
            tmpWords.add("te");
            tmpWords.add("a");
        } else if ("pt".equals(lang) || lang.startsWith("pt_")) {
            MenuHelper.addWords(tmpWords, "eu", "e", "ta", "não");
            MenuHelper.addWords(tmpWords, "oi", "vou", "sim", "to");
            tmpWords.add("a");
            tmpWords.add("bom");
        } else if ("de".equals(lang) || lang.startsWith("de_")) {
            MenuHelper.addWords(tmpWords, "ja", "ich", "ok", "was");
            MenuHelper.addWords(tmpWords, "und", "das", "du", "wie");
            tmpWords.add("ne");
            tmpWords.add("aber");
        } else if ("fr".equals(lang) || lang.startsWith("fr_")) {
            MenuHelper.addWords(tmpWords, "oui", "ok", "je", "tu");
            MenuHelper.addWords(tmpWords, "hhh", "et", "merci", "mais");
            tmpWords.add("non");
            tmpWords.add("c'est");
        } else if ("ru".equals(lang) || lang.startsWith("ru_")) {
            MenuHelper.addWords(tmpWords, "я", "а", "ну", "да");
            MenuHelper.addWords(tmpWords, "не", "ты", "это", "привет");
            tmpWords.add("хорошо");
            tmpWords.add("так");
        } else if ("tl".equals(lang) || lang.startsWith("tl_")) {
            MenuHelper.addWords(tmpWords, "ok", "wala", "di", "ano");
            MenuHelper.addWords(tmpWords, "haha", "i", "sige", "sa");
            tmpWords.add("hindi");
            tmpWords.add("may");
        } else if ("ar".equals(lang) || lang.startsWith("ar_")) {
            MenuHelper.addWords(tmpWords, "لا", "انا", "اي", "بس");
            MenuHelper.addWords(tmpWords, "مش", "اه", "والله", "الله");
            tmpWords.add("انت");
            tmpWords.add("ايه");
        } else if ("iw".equals(lang) || lang.startsWith("iw_")) {
            MenuHelper.addWords(tmpWords, "אני", "לא", "מה", "כן");
            MenuHelper.addWords(tmpWords, "זה", "טוב", "את", "אז");
            tmpWords.add("אבל");
            tmpWords.add("יש");
        } else if ("fa".equals(lang) || lang.startsWith("fa_")) {
            MenuHelper.addWords(tmpWords, "سلام", "من", "اره", "نه");
            MenuHelper.addWords(tmpWords, "تو", "باشه", "خب", "ن");
            tmpWords.add("چرا");
            tmpWords.add("از");
        } else if ("ur".equals(lang) || lang.startsWith("ur_")) {
            MenuHelper.addWords(tmpWords, "انا", "لا", "مش", "الله");
            MenuHelper.addWords(tmpWords, "م", "ا", "انت", "بس");
            tmpWords.add("طب");
            tmpWords.add("هو");
        } else {
            MenuHelper.addWords(tmpWords, "I", "ok", "I'm", "no");
            MenuHelper.addWords(tmpWords, "yes", "lol", "oh", "you");
            tmpWords.add("how");
            tmpWords.add("hi");
        }
        final List<String> candidates = new ArrayList<>();
        candidates.add((String) tmpWords.get(new Random().nextInt(3)));
        candidates.add((String) tmpWords.get(new Random().nextInt(4) + 3));
        candidates.add((String) tmpWords.get(new Random().nextInt(3) + 7));
        final List<SuggestionResult.SuggestionItem> wordInfos =
                new ArrayList<>();
        for (final String word : candidates) {
            wordInfos.add(new SuggestionResult.SuggestionItem(
                    word,
                    null,
                    Integer.MAX_VALUE,
                    6,
                    DictionaryConstants.DICTIONARY_APPLICATION_DEFINED,
                    -1,
                    -1));
        }
        return new SuggestionResult(wordInfos,
                false, false,
                    false);
    }
}
