package editor;

/** The text field as the typing logic edits it through the input connection (implemented by TextInputManager). */
public interface TextEditor {
}
