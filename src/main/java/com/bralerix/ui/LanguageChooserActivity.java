package com.bralerix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.event.app.EventLogger;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.engine.EngineLoader;
import app.obvobex.KeyboardSubtype;
import app.obvobex.ObvoBexManager;
import app.obvobex.SubtypeContainer;
import app.theme.local.LanguageSearchAdapter;
import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.LanguageSearchWatcher;

import java.util.ArrayList;
import java.util.HashSet;

// The keyboard's language page: the enabled input languages (check to keep, uncheck to drop) and the other
// languages (add), with a search over all of them. Adding a language enables its subtype and fetches its dictionary.
public class LanguageChooserActivity extends BaseActivity {

    public View titleView;
    public View searchButton;
    public View searchBar;
    public EditText searchInput;
    public ImageView searchIcon;
    public RecyclerView languageList;
    public RecyclerView searchResultList;
    public LanguageSearchAdapter languageAdapter;
    public LanguageSearchAdapter searchAdapter;
    public final ArrayList<KeyboardSubtype> enabledLanguages = new ArrayList<>();
    public final ArrayList<KeyboardSubtype> otherLanguages = new ArrayList<>();
    public final ArrayList<KeyboardSubtype> selectedLanguages = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);
        SubtypeContainer.getInstance();
        titleView = findViewById(R.id.language_title);
        searchButton = findViewById(R.id.language_search_button);
        searchBar = findViewById(R.id.language_search_bar);
        searchInput = findViewById(R.id.language_search_input);
        searchIcon = findViewById(R.id.language_search_icon);
        languageList = findViewById(R.id.language_list);
        searchResultList = findViewById(R.id.language_search_list);

        languageAdapter = new LanguageSearchAdapter(this);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);
        searchAdapter = new LanguageSearchAdapter(this);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setAdapter(searchAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                EventLogger.logEvent("language", "search_open", "click", null);
            }
        });
        searchIcon.setOnClickListener(new ClickDispatcher(this, 0));
        searchInput.addTextChangedListener(new LanguageSearchWatcher(this));
        refreshLanguageList();
        EventLogger.logEvent("language", "page", "show", null);
    }

    // Rebuilds the two lists from the subtypes: the enabled languages first, then every other known language once.
    public void refreshLanguageList() {
        SubtypeContainer container = SubtypeContainer.getInstance();
        enabledLanguages.clear();
        otherLanguages.clear();
        HashSet<String> seen = new HashSet<>();
        for (KeyboardSubtype subtype : container.enabledSubtypes) {
            if (subtype != null && seen.add(subtype.localeTag)) {
                enabledLanguages.add(subtype);
            }
        }
        HashSet<String> enabledTags = new HashSet<>(seen);
        ArrayList<KeyboardSubtype> known = new ArrayList<>(container.allSubtypes);
        known.addAll(container.customSubtypes);
        for (KeyboardSubtype subtype : known) {
            if (subtype != null && seen.add(subtype.localeTag)) {
                otherLanguages.add(subtype);
            }
        }
        languageAdapter.items.clear();
        languageAdapter.items.addAll(enabledLanguages);
        languageAdapter.items.addAll(otherLanguages);
        languageAdapter.shownItems = languageAdapter.items;
        languageAdapter.enabledTags.clear();
        languageAdapter.enabledTags.addAll(enabledTags);
        languageAdapter.checkedCodes.retainAll(enabledTags);
        languageAdapter.shownEnabledCodes.retainAll(enabledTags);
        languageAdapter.selectedTags.clear();
        for (KeyboardSubtype subtype : selectedLanguages) {
            languageAdapter.selectedTags.add(subtype.localeTag);
        }
        languageAdapter.notifyDataSetChanged();
    }

    // Enables the language (under the given keyboard layout, or its own when null), makes it the current one and
    // fetches its dictionary; the download is reported in notifications that lead back here.
    public void addLanguage(@Nullable String layoutId, KeyboardSubtype language) {
        KeyboardSubtype subtype = language;
        if (!TextUtils.isEmpty(layoutId) && !TextUtils.equals(layoutId, language.getLayoutId())) {
            subtype = new KeyboardSubtype(language.localeTag, layoutId, language.asciiCapable, language.nameResId,
                    language.extraValueSource);
        }
        SubtypeContainer container = SubtypeContainer.getInstance();
        container.addSubtype(subtype, true);
        container.setCurrentSubtype(subtype);
        if (!selectedLanguages.contains(subtype)) {
            selectedLanguages.add(subtype);
        }
        ObvoBexManager.instance.fetchDictInfo(EngineLoader.getDefaultEngineType(), 0, subtype.localeTag,
                new DictFetchCallback(subtype.getName()));
        EventLogger.logEvent("language", "lang_dict_setting", "add", "lang", subtype.localeTag);
        if (searchResultList.getVisibility() != View.VISIBLE) {
            refreshLanguageList();
        }
    }

    // The search was closed with a query still typed: report what was searched.
    public void onSearchCleared(CharSequence query) {
        EventLogger.logEvent("language", "search_clear", "click", "query", query.toString());
    }

    @Override
    public void onBackPressed() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchIcon.performClick();
            if (searchBar.getVisibility() == View.VISIBLE) {
                searchIcon.performClick();
            }
            return;
        }
        super.onBackPressed();
    }

    // Marks a dictionary fetch made from this page: a newer dictionary found is downloaded with notifications
    // naming the language (target).
    public static final class DictFetchCallback implements ObvoBexManager.FetchCallback {
        public final String target;

        public DictFetchCallback(String target) {
            this.target = target;
        }
    }
}
