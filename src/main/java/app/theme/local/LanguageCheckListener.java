/*
 * Keeps a search row's checkbox, the adapter's checkedCodes collection and the subtype container
 * in step. Checking adds the language and makes it current; unchecking removes it.
 */
package app.theme.local;

import android.widget.CompoundButton;

import app.obvobex.KeyboardSubtype;

public final class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LanguageSearchAdapter adapter;
    public final String code;
    public final KeyboardSubtype language;

    public LanguageCheckListener(LanguageSearchAdapter adapter, String code, KeyboardSubtype language) {
        this.adapter = adapter;
        this.code = code;
        this.language = language;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The contains tests turn a repeat event with the same state into a no-op, for example a
        // rebind that re-checks a code that is already checked.
        if (isChecked && !adapter.checkedCodes.contains(code)) {
            adapter.checkedCodes.add(code);
            if (adapter.subtypeContainer != null) {
                adapter.subtypeContainer.addSubtype(language, true);
                adapter.subtypeContainer.setCurrentSubtype(language);
            }
        } else if (!isChecked && adapter.checkedCodes.contains(code)) {
            adapter.checkedCodes.remove(code);
            if (adapter.subtypeContainer != null) {
                adapter.subtypeContainer.removeSubtype(language);
            }
        }
    }
}
