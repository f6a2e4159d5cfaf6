/*
 * Display states of a sound, chosen by SoundTryViewModel.updateState from the applied setting and
 * download status.
 */
package app.sound.viewmodel;

public enum SoundState {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING
}
