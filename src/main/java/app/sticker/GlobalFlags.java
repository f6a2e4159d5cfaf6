package app.sticker;

public final class GlobalFlags extends Object {
    public static StringBuilder buffer = new StringBuilder();
    public static boolean debugEnabled = false;
    public static boolean verbose = false;
}
