package tryout;

/** A panel of the try-out page that acts when its toolbar button is clicked (MenuClickListener kind 5). */
public interface TryoutPanel {
    void handleClick();
}
