package app.menu2;

/** Click action of a keyboard menu item ({@link MenuItem2#getListener()}), run by the menu view. */
public interface MenuListener {
    void onClick();
}
