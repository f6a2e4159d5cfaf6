package app.ime;

/** The word being composed as the suggestion engines take it (implemented by WordComposer). */
public interface WordComposerApi {
}
