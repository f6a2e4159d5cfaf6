package keycode;

/** Names of key codes, as the theme's keyboard.conf names its special keys (KeyShift, KeyDelete, ...). */
public final class KeyCodes {
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    public static final int CODE_DELETE = -5;
    public static final int CODE_EMOJI = -11;

    private KeyCodes() {
    }

    /** The name of a code: a special key's name, the character of a printable code, else the number. */
    public static String codeToString(int code) {
        switch (code) {
            case CODE_SHIFT:
                return "shift";
            case CODE_SWITCH_ALPHA_SYMBOL:
                return "symbol";
            case CODE_DELETE:
                return "delete";
            case CODE_EMOJI:
                return "emoji";
            case CODE_SPACE:
                return "space";
            case CODE_ENTER:
                return "enter";
            default:
                if (code > CODE_SPACE && Character.isValidCodePoint(code)) {
                    return new String(Character.toChars(code));
                }
                return "code" + code;
        }
    }
}
