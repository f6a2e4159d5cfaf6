/*
 * Contract for a suggestion engine session: createSession turns the composed word into a
 * RemoteConfigContinuation, the setters pass in locale and context, and onDestroy ends the
 * session.
 */
package app.engine;

import app.ime.CorrectionEntry;

import app.ime.WordComposer;

import app.ime.input.TextInputManager;

import java.util.Locale;

public interface EngineSession {
    RemoteConfigContinuation createSession(WordComposer composer, CorrectionEntry entry, TextInputManager settingsValues);

    void setSubtypeLocale(Locale locale);

    void setLocale(Locale locale);

    void setContext(String clientId, String gnssHardware);

    void onDestroy();
}
