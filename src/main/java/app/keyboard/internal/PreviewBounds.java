package app.keyboard.internal;

/** The size of the key preview last shown, and how far above its key it stands (AOSP KeyPreviewDrawParams). */
public final class PreviewBounds {
    public int width;
    public int height;
    public int offset;
}
