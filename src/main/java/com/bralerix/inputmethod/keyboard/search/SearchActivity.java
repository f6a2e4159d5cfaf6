package com.bralerix.inputmethod.keyboard.search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.search.SearchFragment;

/**
 * The toolbar web search page: hosts SearchFragment with the search_engine and search_keyword extras the keyboard's
 * search box sends.
 */
public class SearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState == null) {
            SearchFragment fragment = new SearchFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment_container, fragment).commit();
        }
    }

}
