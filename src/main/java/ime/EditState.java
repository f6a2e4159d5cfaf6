package ime;

/** What the input controller is doing to the text field's selection; NONE while no edit is under way. */
public enum EditState {
    NONE
}
