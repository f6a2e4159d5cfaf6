/*
 * Switches the language chooser between its full list and a filtered search list as the query
 * changes. Non-blank text shows the search list, fills the adapter when that list first appears
 * and filters it on every change; blank text hides the search list and shows the refreshed full
 * list. Only onTextChanged does any work.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.obvobex.KeyboardSubtype;
import app.theme.local.LanguageSearchAdapter;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.LanguageChooserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class LanguageSearchWatcher implements TextWatcher
{
    public final LanguageChooserActivity activity;

    public LanguageSearchWatcher(LanguageChooserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // A query of three spaces trims to empty and takes the else branch, the same as an empty
        // field.
        if (s != null && !TextUtils.isEmpty(s.toString().trim()))
        {
            // The adapter is rebuilt only while the search list is not yet visible, so later
            // keystrokes filter the same snapshot instead of reloading it.
            if (activity.searchResultList.getVisibility() != View.VISIBLE)
            {
                LanguageSearchAdapter adapter = activity.searchAdapter;
                ArrayList<KeyboardSubtype> list = activity.enabledLanguages;
                ArrayList<KeyboardSubtype> list2 = activity.otherLanguages;
                ArrayList<KeyboardSubtype> list3 = activity.selectedLanguages;
                adapter.items.clear();
                // Items are the enabled languages followed by the other languages; the two tag
                // sets take the locale tags of the enabled and selected lists.
                adapter.items.addAll(list);
                adapter.items.addAll(list2);
                adapter.enabledTags.clear();
                Iterator<KeyboardSubtype> it = list.iterator();
                while (it.hasNext())
                {
                    adapter.enabledTags.add(it.next().localeTag);
                }
                adapter.selectedTags.clear();
                Iterator<KeyboardSubtype> it2 = list3.iterator();
                while (it2.hasNext())
                {
                    adapter.selectedTags.add(it2.next().localeTag);
                }
                activity.searchResultList.setVisibility(View.VISIBLE);
            }
            if (activity.languageList.getVisibility() != View.GONE)
            {
                activity.languageList.setVisibility(View.GONE);
            }
            // The icon shows the delete image while a query is present and the close image when it
            // is blank.
            activity.searchIcon.setImageResource(R.drawable.ic_language_search_delete);
            activity.searchAdapter.getFilter().filter(s);
        }
        else
        {
            if (activity.searchResultList.getVisibility() != View.GONE)
            {
                activity.searchResultList.setVisibility(View.GONE);
            }
            activity.searchIcon.setImageResource(R.drawable.ic_language_search_close);
            activity.refreshLanguageList();
            if (activity.languageList.getVisibility() != View.VISIBLE)
            {
                activity.languageList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable e)
    {
    }
}
