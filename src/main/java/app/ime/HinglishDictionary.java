/*
 * Provides an expandable binary dictionary named "hinglish" for the given locale, created in
 * memory as soon as it is constructed. Its overrides turn off reload-before-write, initial content
 * loading, change detection and async loading, so nothing is read from storage through these
 * paths.
 */
package app.ime;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableBinaryDictionary;

import java.util.Locale;

public final class HinglishDictionary extends ExpandableBinaryDictionary {
    
    public HinglishDictionary(Context context, Locale locale) {
        super(context, "hinglish", locale, "main");
        createOnMemoryBinaryDictionaryLocked();
    }

    @Override
    public boolean needsToReloadBeforeWriting() {
        return false;
    }

    @Override
    public void loadInitialContentsLocked() {
    }

    @Override
    public boolean hasContentChanged() {
        return false;
    }

    @Override
    public void loadDictionaryAsync() {
    }
}
