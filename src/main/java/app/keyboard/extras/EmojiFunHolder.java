package app.keyboard.extras;

/** The one holder of the emoji board's open requests, read by the input view when the toolbar shows. */
public final class EmojiFunHolder {
    public static EmojiFunHolder instance = new EmojiFunHolder();

    private EmojiFunHolder() {
    }
}
