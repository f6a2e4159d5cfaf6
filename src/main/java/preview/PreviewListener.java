package preview;

// Shows the big preview of a long-pressed item (a sticker's image URL) over the keyboard.
public interface PreviewListener {
    void showPreview(String url, int hotKey);
}
