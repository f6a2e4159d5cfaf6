package suggest;

import android.content.Context;

import java.util.Arrays;

import app.dictionary.WordStats;
import app.engine.RemoteConfigContinuation;
import app.ime.CorrectionEntry;
import app.ime.WordComposer;
import app.ime.input.TextInputManager;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.suggest.SuggestionListener;
import words.SuggestionResult;

/** The default suggestion engine (engine type 0): its context is the words before the one being typed. */
public final class StandardSuggester extends SuggestionListener {
    public StandardSuggester(Context context, WordStats wordStats) {
        super(context, wordStats);
    }

    @Override
    public RemoteConfigContinuation computeState(WordComposer composer, CorrectionEntry entry, TextInputManager editor) {
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!settings.isSuggestionEnabled()) {
            return new RemoteConfigContinuation(entry == CorrectionEntry.EMPTY
                    ? new SuggestionResult(0, SuggestionResult.Word.EMPTY) : SuggestionResult.DISABLED);
        }
        String separators = settings.getSeparators();
        int first = composer.isComposingWord() ? 2 : 1;
        SuggestionResult.Word[] words = new SuggestionResult.Word[SuggestionResult.MAX_PREV_WORD_COUNT];
        Arrays.fill(words, SuggestionResult.Word.EMPTY);
        for (int slot = 0; slot < words.length; slot++) {
            String word = editor.findLastWord(separators, first + slot);
            if (word == null || word.isEmpty()) {
                words[slot] = SuggestionResult.Word.BREAK;
                break;
            }
            words[slot] = new SuggestionResult.Word(word);
        }
        return new RemoteConfigContinuation(new SuggestionResult(SuggestionResult.MAX_PREV_WORD_COUNT, words));
    }
}
