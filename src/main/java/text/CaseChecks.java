package text;

/** Letter-case tests on whole strings. */
public final class CaseChecks {
    private CaseChecks() {
    }

    /** Every character is a lower-case letter (and there is at least one). */
    public static boolean isAllLowerCase(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLowerCase(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Every character is an upper-case letter (and there is at least one). */
    public static boolean isAllUpperCase(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isUpperCase(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
