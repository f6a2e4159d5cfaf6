/*
 * Handles the add button on a language search result. It records the locale tag as added and
 * checked, adds the language through the chooser activity, and rebinds that one row.
 */
package app.theme.local;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.LanguageChooserActivity;

import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;

public final class LanguageAddListener implements View.OnClickListener {

    public final LanguageSearchAdapter adapter;
    public final KeyboardSubtype language;
    public final int position;

    public LanguageAddListener(LanguageSearchAdapter adapter, KeyboardSubtype language, int position) {
        this.adapter = adapter;
        this.language = language;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String code = language.localeTag;
        adapter.addedCodes.add(code);
        adapter.checkedCodes.add(code);

        // The tag is recorded even when callback is null or SubtypeContainer is not initialized. A
        // non-null callback must be a LanguageChooserActivity, or the cast throws.
        if (adapter.callback != null) {
            LanguageChooserActivity activity = (LanguageChooserActivity) adapter.callback;
            if (SubtypeContainer.isInitialized()) {
                activity.addLanguage(null, language);
                EventLogger.logEvent("language", "search_add", "click", null);
            }
        }
        adapter.notifyItemRangeChanged(position, 1);
    }
}
