package app.ime.input;

import e0.SuggestionSet;

/** Told when the user picks a suggestion (source 1: from the strip) so it is committed for the typed word. */
public interface InputHook {
    void onSuggestionPicked(int source, SuggestionSet.Suggestion suggested);
}
