package dialog;

/** Which button of a {@link ConfirmDialog} was pressed. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
