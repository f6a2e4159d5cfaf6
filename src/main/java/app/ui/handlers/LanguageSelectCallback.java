/*
 * Carries the language chooser activity, a list index and the chosen keyboard subtype as a
 * ConfirmDialog selection callback; its body only stores the three values in final fields.
 */
package app.ui.handlers;

import app.obvobex.KeyboardSubtype;

import com.bralerix.ui.LanguageChooserActivity;

import dialog.ConfirmDialog;

public final class LanguageSelectCallback implements ConfirmDialog.SelectionCallback
{
    public final LanguageChooserActivity activity;
    public final int index;
    public final KeyboardSubtype language;

    public LanguageSelectCallback(LanguageChooserActivity activity, int index, KeyboardSubtype language)
    {
        this.activity = activity;
        this.index = index;
        this.language = language;
    }
}
