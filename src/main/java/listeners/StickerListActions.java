package listeners;

// A sticker list page told that loading its groups has started.
public interface StickerListActions {
    void onLoadStart();
}
