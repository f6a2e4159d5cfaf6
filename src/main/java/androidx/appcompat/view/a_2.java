package androidx.appcompat.view;

/** String building the compiler inlined into its callers (the obfuscator put it into this package). */
public final class a_2 {
    private a_2() {
    }

    /** prefix + value. */
    public static String f(String prefix, Object value) {
        return prefix + value;
    }

    /** A builder of the given capacity holding text + number. */
    public static String e(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }
}
