package app.keyboard.packages;

/**
 * Names the default feature-config catalog lists: the packages of widespread keyboard apps and the words for
 * "keyboard" that keyboard-theme apps carry in their names (English, Spanish/Portuguese, French). The first commit
 * names these constants without their values; these are read from the names.
 */
public final class PackageRegistry {
    private PackageRegistry() {
    }

    public static final String PACKAGE_NAME_A = "com.google.android.inputmethod.latin";
    public static final String PACKAGE_NAME_B = "com.touchtype.swiftkey";
    public static final String PACKAGE_NAME_C = "com.samsung.android.honeyboard";
    public static final String PACKAGE_NAME_D = "com.sec.android.inputmethod";
    public static final String PACKAGE_NAME_E = "com.android.inputmethod.latin";
    public static final String PACKAGE_NAME_F = "com.syntellia.fleksy.keyboard";
    public static final String TYPE_CLASS = "keyboard";
    public static final String INPUT_CLASS_TECLADO = "teclado";
    public static final String INPUT_CLASS_CLAVIER = "clavier";
    public static final String TYPE_TECLADO = "teclado";
    public static final String INPUT_TECLADO = "teclado";
}
