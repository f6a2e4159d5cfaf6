package sticker;

// Told whether saving the sticker groups worked.
public interface SaveCallback {
    void onSaveFinished(boolean success);
}
