/*
 * Provides an InputListener that ignores every callback and answers false to both queries, so it
 * supports no word and handles no key code.
 */
package app.ime.input;

/**
 * An empty implementation of InputListener which does nothing
 */
public class EmptyListener implements InputListener {

    /**
     * Only this callback and onTextCommitted are not final, so a subclass can override just those
     * two.
     */
    @Override
    public void onCandidateUpdate(e0.SuggestionSet candidate, boolean finish) {
    }

    @Override
    public void onTextCommitted(String text) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final boolean isWordSupported(String word) {
        return false;
    }

    @Override
    public final void onSelectionChanged(int oldSelStart, int newSelStart) {

    }

    @Override
    public final boolean isKeyCodeHandled(int primaryCode) {
        return false;
    }

    @Override
    public final void onFlush() {
    }

    @Override
    public final void onEnd() {
    }
}
