package suggestion;

/** How one word of the suggestion strip is showing: picked, focused, pressed, or dimmed (a lesser candidate). */
public final class SuggestionState {
    public boolean selected;
    public boolean focused;
    public boolean pressed;
    public boolean dimmed;
}
