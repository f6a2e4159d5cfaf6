/*
 * States the preview's action button can show, set by ZalleRioViewModel.updateButtonState.
 */
package app.zallerio.preview;

public enum ButtonState {
    APPLIED,
    APPLY,
    ADD,
    DOWNLOADING
}
