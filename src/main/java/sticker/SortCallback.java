package sticker;

// Saves the sticker groups after they were reordered.
public interface SortCallback {
    void saveGroups();
}
