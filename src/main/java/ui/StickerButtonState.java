package ui;

/** The state of a sticker group's button on its detail page (ViewUpdateObserver kind 3 shows the matching view). */
public enum StickerButtonState {
    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING
}
