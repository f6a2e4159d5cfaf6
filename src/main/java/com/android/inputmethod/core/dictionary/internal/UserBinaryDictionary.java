package com.android.inputmethod.core.dictionary.internal;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary;

import java.util.HashMap;

import words.SessionState;
import words.SuggestionResult;
import words.WordInput;
import java.util.Locale;

/**
 * The words the user added to the system's personal dictionary (UserDictionary.Words) for a language: a word the
 * user typed that no dictionary knows can be offered to it while this dictionary is enabled.
 */
public class UserBinaryDictionary extends Dictionary {
    public final Context context;
    public final Locale locale;
    private final HashMap<String, Integer> words = new HashMap<>();
    private boolean loaded;

    public UserBinaryDictionary(Context context, Locale locale) {
        super("user");
        this.context = context;
        this.locale = locale;
    }

    /** Whether the system has a personal dictionary to add words to. */
    public boolean isEnabled() {
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient(UserDictionary.Words.CONTENT_URI);
        if (client == null) {
            return false;
        }
        client.release();
        return true;
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                    new String[]{UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY},
                    "(" + UserDictionary.Words.LOCALE + " IS NULL) or (" + UserDictionary.Words.LOCALE + "=?)",
                    new String[]{locale.toString()}, null);
            while (cursor != null && cursor.moveToNext()) {
                words.put(cursor.getString(0), cursor.getInt(1));
            }
        } catch (RuntimeException e) {
            // no personal dictionary on this device: nothing is loaded
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean isAvailable() {
        load();
        return !words.isEmpty();
    }

    @Override
    public int getFrequency(String word) {
        load();
        Integer frequency = words.get(word);
        return frequency != null ? frequency : -1;
    }

    @Override
    public synchronized java.util.ArrayList<e0.SuggestionSet.Suggestion> getSuggestions(WordInput input,
            SuggestionResult prevWords, long proximityInfoHandle, SessionState settings, int sessionId,
            float weightForLocale, float[] inOutWeightOfLangModelVsSpatialModel) {
        load();
        return findByPrefix(words, input.typedWord, settings.maxResults, weightForLocale);
    }

    @Override
    public synchronized void close() {
        words.clear();
        loaded = false;
    }
}
