package app.sticker;

public final class GlobalFlags extends Object {
    public static StringBuilder buffer = new StringBuilder();
    public static boolean debugEnabled = false;
    public static boolean verbose = false;
    /** A delete of the word being composed is pending a toggle of {@link #toggled}. */
    public static boolean pending;
    public static boolean toggled;
}
