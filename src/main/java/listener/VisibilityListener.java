package listener;

// A page told when its host shows or hides it as the current page (the downloads tab switches its edit mode so).
public interface VisibilityListener {
    void onUserVisibilityChanged(boolean isVisible);
}
