package com.bralerix.inputmethod.keyboard.ui.view.function.model;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.search.SearchWord;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.FeatureConfigManager;
import util.Prefs;

/**
 * The data of the keyboard's search box: the words the user searched (kept in the preferences, newest first), the hot
 * words (remote config {@code toolbar_search_hot_words}, comma separated) and the box's events.
 */
public class FunctionSearchModel {
    static final String PREF_SEARCH_HISTORY = "pref_toolbar_search_history";
    static final String CONFIG_HOT_WORDS = "toolbar_search_hot_words";
    /** How many searched words are kept. */
    static final int MAX_HISTORY = 10;
    /** How many words the box lists. */
    static final int MAX_DISPLAY = 10;

    public FunctionSearchModel() {
    }

    /** The hot words, which stand under the user's own words. */
    public SearchWord[] initDefaultHistory() {
        String config = FeatureConfigManager.InstanceHolder.instance.getString(CONFIG_HOT_WORDS, "");
        List<SearchWord> words = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            for (String word : config.split(",")) {
                word = word.trim();
                if (!word.isEmpty()) {
                    words.add(new SearchWord(word, 0));
                }
            }
        }
        return words.toArray(new SearchWord[0]);
    }

    /** The user's words, newest first, then the hot words they don't already hold. */
    public List<SearchWord> getDisplayHistory(SearchWord[] hotWords) {
        List<SearchWord> display = new ArrayList<>();
        List<String> history = loadHistory();
        for (String word : history) {
            if (display.size() >= MAX_DISPLAY) {
                return display;
            }
            display.add(new SearchWord(word, 1));
        }
        if (hotWords != null) {
            for (SearchWord hotWord : hotWords) {
                if (display.size() >= MAX_DISPLAY) {
                    break;
                }
                if (!history.contains(hotWord.a)) {
                    display.add(hotWord);
                }
            }
        }
        return display;
    }

    /** A searched word goes to the top of the history (once), the oldest falls off past MAX_HISTORY. */
    public void saveUserHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String word = keyword.trim();
        if (word.isEmpty()) {
            return;
        }
        List<String> history = loadHistory();
        history.remove(word);
        history.add(0, word);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        Prefs.putList(history, String.class, PREF_SEARCH_HISTORY);
    }

    /** Removes one of the user's words; hot words stay. */
    public void deleteHistory(SearchWord word) {
        if (word == null || word.b != 1) {
            return;
        }
        List<String> history = loadHistory();
        if (history.remove(word.a)) {
            Prefs.putList(history, String.class, PREF_SEARCH_HISTORY);
        }
    }

    public void reportClickSearch(Context context) {
        EventLogger.logEvent("keyboard_toolbar", "search_box_search", "click", (EventLogger.EventParams) null);
    }

    /** typed: the word came from the box (true) rather than from elsewhere. */
    public void reportSearchContent(boolean typed, String keyword, Context context) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("source", typed ? "input" : "other");
        params.put("empty", TextUtils.isEmpty(keyword) ? "1" : "0");
        EventLogger.logEvent("keyboard_toolbar", "search_box_content", "event", params);
    }

    public void reportClickBack(Context context) {
        EventLogger.logEvent("keyboard_toolbar", "search_box_back", "click", (EventLogger.EventParams) null);
    }

    public void reportHistoryItemClick(SearchWord word, Context context) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("type", word.b == 1 ? "history" : "hotwords");
        EventLogger.logEvent("keyboard_toolbar", "search_box_history", "click", params);
    }

    public void reportHistoryItemRemove(Context context) {
        EventLogger.logEvent("keyboard_toolbar", "search_box_history_remove", "click", (EventLogger.EventParams) null);
    }

    private List<String> loadHistory() {
        List<String> history = Prefs.getList(String.class, PREF_SEARCH_HISTORY);
        return history != null ? new ArrayList<>(history) : new ArrayList<String>();
    }
}
