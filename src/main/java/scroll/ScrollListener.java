package scroll;

// Told when a list of the keyboard's panels stops or starts scrolling.
public interface ScrollListener {
    void onScrollStateChanged();
}
